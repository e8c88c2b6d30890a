package app.media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import coil.fetch.VideoFrameFetcher

 class VideoUriFetcher(
    private val context: Context,
) : VideoFrameFetcher<Uri>(context) {

    /**
     * The URI needs a last path segment ending in a video extension, ignoring case, and a
     * scheme outside excludedSchemes.
     */
    override fun handles(data: Uri) = data
            .lastPathSegment?.let { s ->
                data.scheme !in excludedSchemes && VIDEO_EXTENSIONS.any {
                    s.endsWith(
                        it,
                        true
                    )
                }
            }
            ?: false

    override fun key(data: Uri) = data.toString()

    override fun MediaMetadataRetriever.setDataSource(data: Uri) {
        // Assets open through AssetManager, and the descriptor may span part of a larger file, so
        // offset and length must be passed.
        if (data.scheme == "file" && data.pathSegments.first() == "android_asset") {
            val input = data.pathSegments.drop(1).joinToString("/")
            context.assets.openFd(input).use { fd ->
                setDataSource(
                    fd.fileDescriptor,
                    fd.startOffset,
                    fd.length
                )
            }
        } else {
            setDataSource(context, data)
        }
    }

    private companion object {
        // Remote videos are left to other fetchers; frames are taken from local files only.
        val excludedSchemes = arrayOf("http", "https")
        val VIDEO_EXTENSIONS = arrayOf(".3gp", ".mkv", ".mp4", ".ts", ".webm")
    }
}
