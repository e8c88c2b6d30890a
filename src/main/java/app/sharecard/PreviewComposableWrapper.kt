/*
 * Holds a title, two bitmaps, the ButtonStyle field format and a width, and passes them
 * positionally to ShareCardFrame.
 */
package app.sharecard

import android.graphics.Bitmap
import androidx.compose.runtime.Composable

class PreviewComposableWrapper(
    val title: String,
    val bitmap: Bitmap,
    val overlay: Bitmap,
    val format: ButtonStyle,
    val width: Int,
) {
    @Composable
    fun Content() {
        ShareCardFrame(title, bitmap, overlay, format, width)
    }
}
