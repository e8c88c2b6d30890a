/*
 * Zero-argument action that passes the bitmap currently held in the state, with a name from
 * qrCodeFileName, to saveBitmapToPictures; while the state is null, invoking it does nothing.
 */
package shareqrcode

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import sharecard.saveBitmapToPictures
import shareqrcode.qrCodeFileName as generateFileName

class ShareBitmapAction(
    private val bitmapState: MutableState<Bitmap?>,
    private val context: Context,
) : ()->Unit {
    override fun invoke() {
        val bitmap = bitmapState.value
        if (bitmap != null) {
            saveBitmapToPictures(
                name = generateFileName(),
                bitmap = bitmap,
                context = context
            )
        }
    }
}
