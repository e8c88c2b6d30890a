/*
 * Callback that stores each delivered bitmap in a Compose state, so readers of that state
 * recompose.
 */
package shareqrcode

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

class BitmapStateSetterCallback(
    private val bitmapState: MutableState<Bitmap?>,
) : (Bitmap)->Unit {
    override fun invoke(bitmap: Bitmap) {
        val background = LocalQrBackground
        bitmapState.value = bitmap
    }
}
