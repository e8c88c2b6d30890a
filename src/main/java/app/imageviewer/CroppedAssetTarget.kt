/*
 * Holds a Compose bitmap state that this drawable target fills when it receives a placeholder
 * drawable. Its reset and error callbacks change nothing.
 */
package app.imageviewer

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import app.ui.target.DrawableTarget

class CroppedAssetTarget(private val state: MutableState<Bitmap?>) : DrawableTarget {
    override fun reset() {}

    override fun setPlaceholder(result: Drawable) {
        state.value = (result as BitmapDrawable).bitmap
    }

    override fun setErrorDrawable(drawable: Drawable?) {}
}
