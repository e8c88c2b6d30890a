/*
 * Draws the bitmap at a given index through BitmapPreview with one shared crop, as a composable
 * lambda that a caller can hand to both sides of a split.
 */
package app.ui.slider

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import app.imageviewer.BitmapPreview
import com.welnenia.apiClient.models.Crop

/** One side of a before/after split: the bitmap at that index, if it has loaded. */
class BitmapPreviewContent(private val bitmaps: List<Bitmap?>, private val crop: Crop) : @Composable (Int) -> Unit {
    @Composable
    override fun invoke(index: Int) {
        // An index past the end, or a null entry, draws nothing.
        bitmaps.getOrNull(index)?.let { BitmapPreview(it, crop) }
    }
}
