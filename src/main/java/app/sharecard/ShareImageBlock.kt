package app.sharecard

import android.graphics.Bitmap
import androidx.compose.runtime.Composable

/**
 * Forwards to CoverImage; width is passed as viewModelWidth.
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
            format = format,
            viewModelWidth = width,
        )
    }
}
