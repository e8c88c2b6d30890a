package app.ui.target

import android.graphics.drawable.Drawable

/**
 * Anything that can show placeholder or error drawables and be reset.
 */
interface DrawableTarget {
    fun setPlaceholder(placeholder: Drawable)
    fun setErrorDrawable(drawable: Drawable)
    fun reset()
}
