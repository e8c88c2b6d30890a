/*
 * Content binds each field to the ShareCardSheet parameter of the same name, except overlay, which
 * goes to overlayBitmap. The CardFormat and the onLoaded callback pass through unchanged.
 */
package app.sharecard

import android.graphics.Bitmap
import androidx.compose.runtime.Composable

/**
 * Passes its fields through to ShareCardSheet.
 */
class PreviewSection(
    val title: String,
    val bitmap: Bitmap,
    val overlay: Bitmap,
    val format: CardFormat,
    val width: Int,
    val onLoaded: (Bitmap) -> Unit,
) {
    @Composable
    fun Content() {
        ShareCardSheet(
            title = title,
            bitmap = bitmap,
            overlayBitmap = overlay,
            format = format,
            width = width,
            onLoaded = onLoaded,
        )
    }
}
