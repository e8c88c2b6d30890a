/*
 * Acts as a function that stores each Resource<Bitmap> it receives into the given Compose state,
 * replacing the previous value.
 */
package app.sharecard

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.ui.common.Resource

private class SetBitmapStateAltLambda(
    private val state: MutableState<Resource<Bitmap>>,
) : (Resource<Bitmap>) -> Unit {
    override fun invoke(it: Resource<Bitmap>) {
        state.value = it
    }
}
