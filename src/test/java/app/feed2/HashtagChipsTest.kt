/*
 * Checks that a post's hashtag chips appear only on a long press over its media, and that tapping
 * a chip navigates to that tag's listing. longPressMediaAbove builds the long press from raw touch
 * events. It advances both the main looper's clock and real time, so the gesture's timeout can
 * expire under Robolectric.
 */
package app.feed2

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.navigation.routes.Route
import app.ui.toolbar.composeRoot
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.RunningApp

/** A long press on a post's media shows its hashtag chips; a chip opens the tag's listing. */
@RunWith(RobolectricTestRunner::class)
class HashtagChipsTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aLongPressShowsTheTagChipsAndAChipOpensTheTag() {
        app.loggedInAs("ada")
        app.start()
        app.node("New shelf, new mugs #ceramics")
        // Before the press, the chip text is not on screen.
        assertFalse("#ceramics" in app.texts())
        // Dismisses the prompt shown at start, whose sheet would otherwise take the touches.
        app.click("Later")
        app.longPressMediaAbove("bo.makes")
        app.click("#ceramics")
        app.waitUntil("no listing of #ceramics") { app.shownRoute == Route.HashtagListing("ceramics") }
    }
}

/** Holds a finger on a post's media, just above its author's [handle] (the media sits right over the post's details). */
internal fun RunningApp.longPressMediaAbove(handle: String) {
    val header = node(handle).boundsInWindow
    val x = header.center.x
    // 20 px above the author's handle lands in the media, since the media sits directly over the
    // details.
    val y = header.top - 20
    val view = activity.window.decorView
    val down = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    // The long-press timeout runs on real time, the looper on its own clock: both move on.
    repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
        composeRoot(view).measureAndLayoutForTest()
    }
    // The up event reuses the down time and the same point, so it ends the same gesture without a
    // move.
    view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    idle()
}
