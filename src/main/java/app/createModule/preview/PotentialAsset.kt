package app.createModule.preview

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import app.pager.ItemId
import app.ui.common.AppColors2
import com.welnenia.apiClient.models.Crop
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PotentialAsset(
    val uri: String,
    val id: ItemId,
    val imageRatio: Float?,
    val videoData: VideoData?,
    val crop: Crop?,
    val rawDominantColor: Int?,
) : Serializable, Parcelable {
    /**
     * Each call makes a new ItemId, so two assets built from the same uri are not equal.
     */
    constructor(
        uri: String,
        videoData: VideoData?,
    ) : this(
        uri = uri,
        id = ItemId(),
        imageRatio = null,
        videoData = videoData,
        crop = null,
        rawDominantColor = null,
    )

    val dominantColor: Color?
        get() = rawDominantColor?.let {
            Color(it)
        }

    /**
     * Never null: falls back to a blend of Color.White with the scrim colour.
     */
    val dominantColorValue: Color
        get() = dominantColor ?: AppColors2.blend(
            Color.White, AppColors2.ScrimColor
        )

    companion object {
        fun create(
            uri: Uri,
            contentResolver: ContentResolver,
            context: Context,
            retriever: MediaMetadataRetriever,
        ): PotentialAsset? {
            // A null MIME type counts as not a video, so the asset is kept without video data.
            val isVideo = contentResolver.getType(uri)?.let { it.startsWith("video") } == true

            val uriString = uri.toString()
            val videoData = if (isVideo) {
                // Only videos use the retriever, and this replaces the source left by the previous
                // URI.
                retriever.setDataSource(context, uri)

                // Missing duration, width, height or rotation drops the whole asset. Missing audio
                // info only sets hasAudio to false.
                VideoData(
                    durationMs = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION
                    )?.toIntOrNull() ?: return null,
                    hasAudio = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO
                    ) == "yes",
                    rawWidth = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                    )?.toIntOrNull() ?: return null,
                    rawHeight = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                    )?.toIntOrNull() ?: return null,
                    rotation = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
                    )?.toInt() ?: return null,
                )
            } else {
                null
            }
            // Image ratio, crop and dominant colour always start null here.
            return PotentialAsset(
                uri = uriString,
                videoData = videoData,
            )
        }
    }
}
