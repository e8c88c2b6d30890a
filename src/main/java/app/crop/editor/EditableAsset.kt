/*
 * Chooses a crop editor for each kind of asset. Images go straight to ImageCropEditor. Videos
 * first have their first frame read on the IO dispatcher and then reuse ImageCropEditor on that
 * frame. The crop view comes from CropViewFactory with the asset's packed size, its index and the
 * CropSource, so every pan and zoom is written back for that asset alone.
 */
package app.crop.editor

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import app.cropEditor.CropSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** How far the crop view zooms in beyond the scale at which the asset fills its frame. */
private const val maxCropZoom = 3f

/**
 * The asset at idx in a crop frame of size pixels: panning and zooming it writes its crop to
 * handlesCropping at idx. A new frame size starts a new crop view, which fits the stored crop into
 * it. onClick, when given, gets the view's taps and long presses.
 */
@Composable
fun EditableAsset(
    idx: Int,
    asset: MediaItem,
    handlesCropping: CropSource,
    size: IntSize,
    onClick: (() -> Unit)? = null,
) {
    // Everything inside, including the AndroidView, is disposed of and rebuilt whenever size
    // changes.
    key(size) {
        when (asset) {
            is MediaItem.ImageItem -> ImageCropEditor(asset.bitmap, idx, handlesCropping, onClick)
            is MediaItem.VideoItem -> VideoCropEditor(asset, handlesCropping, idx, onClick)
        }
    }
}

/** The bitmap in a crop view filling the space given; the crop is read and written at index. */
@Composable
fun ImageCropEditor(bitmap: Bitmap, index: Int, cropper: CropSource, onClick: (() -> Unit)? = null) {
    // The BoxWithConstraints scope is passed to the factory, which gives it the frame's
    // constraints for fitting the crop.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // The asset's width in the high 32 bits and its height in the low 32 bits.
        val assetSize = (bitmap.width.toLong() shl 32) or bitmap.height.toLong()
        // AndroidView calls the factory only when it creates the view. The bitmap, index and
        // cropper are therefore fixed at creation, and a change to them takes effect only when the
        // view is rebuilt.
        AndroidView(
            factory = CropViewFactory(onClick, true, bitmap, this, assetSize, index, cropper, maxCropZoom),
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * A video is cropped on its first frame: the crop view shows that frame once it is read, and the
 * crop applies to the whole video.
 */
@Composable
fun VideoCropEditor(
    video: MediaItem.VideoItem,
    cropper: CropSource,
    index: Int = 0,
    onClick: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // frame is null until the read finishes and stays null if the read fails, so nothing is shown
    // in either case. A new uri restarts the read.
    val frame by produceState<Bitmap?>(null, video.uri) {
        // Reading a frame is blocking I/O, so it is kept off the main thread.
        value = withContext(Dispatchers.IO) { firstFrame(context, video.uri) }
    }
    frame?.let { ImageCropEditor(it, index, cropper, onClick) }
}

/** The video's first frame; null when it can't be read. */
private fun firstFrame(context: Context, uri: String): Bitmap? {
    val retriever = MediaMetadataRetriever()
    return try {
        // setDataSource and getFrameAtTime report bad sources with runtime exceptions, which the
        // catch below turns into null.
        retriever.setDataSource(context, Uri.parse(uri))
        // This may itself return null when no frame can be read, and the caller treats that as a
        // failure.
        retriever.getFrameAtTime(0)
    } catch (e: RuntimeException) {
        null
    } finally {
        // Releasing in finally frees the retriever's native resources on success and on failure.
        retriever.release()
    }
}
