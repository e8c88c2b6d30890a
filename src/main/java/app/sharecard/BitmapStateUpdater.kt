/*
 * Each invocation overwrites the MutableState with the given bitmap, so only the most recent
 * bitmap is kept.
 */
package app.sharecard

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

class BitmapStateUpdater(
    val state: MutableState<Bitmap?>,
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        state.value = bitmap
    }
}
