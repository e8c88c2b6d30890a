/*
 * Adapts an Android Drawable to a Compose Painter. Compose alpha, color filter and layout
 * direction are applied to the drawable itself. The drawable is sized to the draw area on every
 * draw. While the wrapper is remembered, the drawable's callback bumps invalidateCount. onDraw
 * reads that state, so each drawable invalidation triggers a redraw. Being remembered also starts
 * the drawable and any animation, and being forgotten stops them.
 */
package app.imageload

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.withSave
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * A type of [Painter] which derives its intrinsic size from a [drawable].
 *
 * This [Painter] internally creates a [Drawable.Callback] that monitors [Drawable.invalidateDrawable],
 * and invalidates this [Painter] by invalidating [invalidateCount].
 *
 * On each draw, the drawable's bounds are set to the size of the [DrawScope].
 */
internal class PainterWrapper(val drawable: Drawable) : Painter(), RememberObserver {

    /**
     * Created lazily once, so the same callback instance is attached again on every remember.
     */
    private val callback by lazy { DrawableCallback(this) }
    /**
     * Only its changes matter: every increment makes Compose redraw any draw that read it.
     */
    internal val invalidateCount = mutableStateOf(0)

    init {
        // Gives the drawable bounds before the first draw; onDraw replaces them with the actual
        // size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }

    override fun DrawScope.onDraw() {
        // Observe changes to invalidateCount
        invalidateCount.value

        val canvas = drawContext.canvas
        // Sizes are rounded to whole pixels, so a 100.6 by 50.4 area gives bounds of 101 by 50.
        drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
        canvas.withSave {
            drawable.draw(canvas.nativeCanvas)
        }
    }

    /**
     * Drawables report a negative intrinsic width or height when they have none, so the size is
     * then unspecified.
     */
    override val intrinsicSize: Size
        get() = with(drawable) { if (intrinsicWidth >= 0 && intrinsicHeight >= 0) Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat()) else Size.Unspecified }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps Compose alpha 0..1 onto the drawable's 0..255 range, for example 0.5 becomes 128.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Drawable.setLayoutDirection exists only from API 23; on older versions the direction is
        // reported as not applied.
        return if (Build.VERSION.SDK_INT >= 23) {
            drawable.setLayoutDirection(
                if (layoutDirection == LayoutDirection.Ltr) {
                    android.util.LayoutDirection.LTR
                } else {
                    android.util.LayoutDirection.RTL
                },
            )
        } else {
            false
        }
    }

    /*
     * RememberObserver implementation
     */

    override fun onRemembered() {
        // Attaching the callback lets drawable invalidations reach invalidateCount and its
        // scheduled work reach the main handler.
        drawable.callback = callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override fun onForgotten() {
        (drawable as? Animatable)?.stop()
        // Undoes onRemembered in reverse order; clearing the callback ends invalidations and
        // scheduling through this wrapper.
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun onAbandoned() = onForgotten()
}
