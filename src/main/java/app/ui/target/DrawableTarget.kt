package app.ui.target

import android.graphics.drawable.Drawable
import coil.target.Target

/**
 * Anything that can show placeholder or error drawables and be reset.
 * As an image request's target: a loaded image comes to setPlaceholder, the start of a load to
 * setErrorDrawable, a failed load to reset.
 */
interface DrawableTarget : Target {
    fun setPlaceholder(placeholder: Drawable)
    fun setErrorDrawable(drawable: Drawable?)
    fun reset()

    override fun onStart(placeholder: Drawable?) = setErrorDrawable(placeholder)
    override fun onError(error: Drawable?) = reset()
    override fun onSuccess(result: Drawable) = setPlaceholder(result)
}
