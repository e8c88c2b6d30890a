package app.sharecard

import android.graphics.Bitmap
import androidx.compose.runtime.Composable

/**
 * Forwards to CoverImage; width is passed as its format number.
 */
class ShareImageBlock(
    val bitmap: Bitmap,
    val format: ButtonStyle,
    val width: Int,
) {
    @Composable
    fun Content() {
        CoverImage(
            bitmap = bitmap,
            background = format,
            format = width,
        )
    }
}
