package app.imageload

import android.graphics.drawable.Drawable

/**
 * A [Drawable.Callback] that bumps the wrapper's invalidate count whenever the drawable needs to be
 * invalidated, and schedules the drawable's work on the main thread.
 */
internal class DrawableCallback(private val wrapper: PainterWrapper) : Drawable.Callback {

    override fun invalidateDrawable(d: Drawable) {
        // Bumping this state value makes the painter that reads it redraw.
        wrapper.invalidateCount.value++
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        // time is on the uptimeMillis clock, which postAtTime expects.
        mainHandler.postAtTime(what, time)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        mainHandler.removeCallbacks(what)
    }
}
