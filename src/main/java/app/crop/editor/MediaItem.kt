/*
 * A module item: either a decoded bitmap image or a video given by its URI and video metadata.
 */
package app.crop.editor

import android.graphics.Bitmap
import app.createModule.preview.VideoData

sealed class MediaItem {
    class ImageItem(val bitmap: Bitmap) : MediaItem()
    class VideoItem(val uri: String, val videoData: VideoData) : MediaItem()
}
