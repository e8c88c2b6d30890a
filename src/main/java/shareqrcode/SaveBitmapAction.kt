package shareqrcode

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import sharecard.shareBitmap

class SaveBitmapAction(
    private val bitmapState: MutableState<Bitmap?>,
    private val context: Context,
) : ()->Unit {
    override fun invoke() {
        val saveBitmap = bitmapState.readBitmap()
        // Does nothing when readBitmap gives null. Each run generates a new file name.
        if (saveBitmap != null) {
            shareBitmap(
                bitmap = saveBitmap,
                fileName = generateFileName(),
                fileExtension = "",
                context = context
            )
        }
    }
}
