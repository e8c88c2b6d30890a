/*
 * Callback that stores each received bitmap in the shared MutableState, replacing the previous
 * value.
 */
package app.sharecard

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

class BitmapStateSetter(
    val state: MutableState<Bitmap?>,
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        state.value = bitmap
    }
}
