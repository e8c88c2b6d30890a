/*
 * Zero-argument action that passes the bitmap currently held in the state to shareBitmap, named by
 * qrCodeFileName; invoking it before the state holds a bitmap does nothing.
 */
package shareqrcode

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import sharecard.shareBitmap
import shareqrcode.qrCodeFileName as generateFileName

class SaveBitmapAction(
    private val bitmapState: MutableState<Bitmap?>,
    private val context: Context,
) : ()->Unit {
    override fun invoke() {
        val saveBitmap = bitmapState.value
        if (saveBitmap != null) {
            shareBitmap(
                bitmap = saveBitmap,
                name = generateFileName(),
                extraText = "",
                context = context
            )
        }
    }
}
