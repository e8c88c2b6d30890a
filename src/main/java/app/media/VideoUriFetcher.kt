package app.media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

 class VideoUriFetcher(
    private val context: Context,
) : BaseFetcher(context) {

    /**
     * The cast throws on non-Uri data. The URI needs a last path segment ending in a video
     * extension, ignoring case, and a scheme outside excludedSchemes.
     */
    override fun handles(data: Any) = (data as Uri)
            .lastPathSegment?.let { s ->
                data.scheme !in excludedSchemes && VIDEO_EXTENSIONS.any {
                    s.endsWith(
                        it,
                        true
                    )
                }
            }
            ?: false

    override fun keyOf(data: Any) = (data as Uri).toString()

    override fun setSource(retriever: MediaMetadataRetriever, data: Any) {
        data as Uri
        // Assets open through AssetManager, and the descriptor may span part of a larger file, so
        // offset and length must be passed.
        if (data.scheme == "file" && data.pathSegments.first() == "android_asset") {
            val input = data.pathSegments.drop(1).joinToString("/")
            context.assets.openFd(input).use { fd ->
                retriever.setDataSource(
                    fd.fileDescriptor,
                    fd.startOffset,
                    fd.length
                )
            }
        } else {
            retriever.setDataSource(context, data)
        }
    }
}
