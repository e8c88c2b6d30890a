/*
 * Carries a title, base and overlay bitmaps, a width and a load callback, and hands them
 * positionally to ShareCardPage when composed.
 */
package app.sharecard

import android.graphics.Bitmap
import androidx.compose.runtime.Composable

class BitmapPreviewWrapper(
    val title: String,
    val bitmap: Bitmap,
    val overlayBitmap: Bitmap,
    val width: Int,
    val onLoaded: (Bitmap) -> Unit,
) {
    @Composable
    fun Content() {
        ShareCardPage(title, bitmap, overlayBitmap, width, onLoaded)
    }
}
