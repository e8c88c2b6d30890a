/*
 * Draws ShareCardPage inside a centered box shaped by the CardFormat's aspect ratio. The
 * CardFormat serves only that ratio, and width reaches ShareCardPage through its format parameter.
 */
package app.sharecard

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ShareCardPreviewBox(
    val format: CardFormat,
    val title: String,
    val bitmap: Bitmap?,
    val overlay: Bitmap?,
    val width: Int,
    val onLoaded: (Bitmap) -> Unit,
) {
    @Composable
    fun Content() {
        BoxWithConstraints {
            // aspectRatio takes width over height, so Story's 0.5625 asks for a 9:16 shape.
            Box(modifier = Modifier.align(Alignment.Center).fillMaxSize().aspectRatio(format.aspectRatio)) {
                ShareCardPage(
                    title = title,
                    bitmap = bitmap,
                    overlayBitmap = overlay,
                    format = width,
                    onLoaded = onLoaded,
                )
            }
        }
    }
}
