/*
 * When invoked, it reads the state's current bitmap and saves it under a newly created file name.
 * While the state holds null, it does nothing.
 */
package app.sharecard

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import sharecard.saveBitmapToPictures

class SaveBitmapAction(
    val state: MutableState<Bitmap?>,
    val context: Context,
) : () -> Unit {
    override fun invoke() {
        val bitmapValue = state.value
        if (bitmapValue != null) {
            saveBitmapToPictures(createFileName(), bitmapValue, context)
        }
    }
}
