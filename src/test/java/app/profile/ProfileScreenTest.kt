/*
 * Drives the own Profile tab from the launched activity. One test taps the profile name, then
 * Unlock, and expects the account's nft_creation feature flag to be set on the server, with a
 * confirmation shown and the profile still open. The other changes the name on the server
 * directly, then drags the screen down with raw touch events so the refetch picks up the new name.
 */
package app.profile

import android.os.SystemClock
import android.view.MotionEvent
import app.inbox.see
import app.inbox.tap
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** The Profile tab, from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun unlockingNftsEnrollsAndReturnsToTheProfileTab() {
        val bo = app.loggedInAs("bo.makes")
        app.start()
        app.tap("Profile")
        app.see("Bo Makes")
        // the name on one's own profile is the enrollment trigger
        app.tap("Bo Makes")
        app.tap("Unlock")
        // Polls the account's feature flags until nft_creation is true.
        app.waitUntil("not enrolled") { (app.server.store.account(bo)["feature_flags"] as Map<*, *>)["nft_creation"] == true }
        app.see("NFT has been enabled! Have fun! \uD83C\uDF89")
        app.see("Bo Makes")
    }

    @Test
    fun pullingTheProfileDownRefetchesIt() {
        val ada = app.loggedInAs("ada")
        app.start()
        // the prompt to set up 2FA first, whose sheet would take the touches
        app.tap("Later")
        app.tap("Profile")
        app.see("Ada Lane")
        // Changed only on the server; the app sees it only by refetching.
        app.server.store.findProfile(ada)!!["full_name"] = "Ada Lane-Ross"
        val view = app.activity.window.decorView
        val x = view.width / 2f
        // The drag starts just below the name, in window coordinates, which match the decor
        // view's.
        val top = app.node("Ada Lane").boundsInWindow.bottom
        val down = SystemClock.uptimeMillis()
        // One down event, ten moves of 40 px every 16 ms, then up at 200 ms after 400 px in total.
        // Idling between moves lets each frame process the drag.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, top, 0))
        for (step in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16L, MotionEvent.ACTION_MOVE, x, top + step * 40f, 0))
            app.idle()
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, top + 400f, 0))
        // The new name appears only if the pull started a refetch.
        app.see("Ada Lane-Ross")
    }
}
