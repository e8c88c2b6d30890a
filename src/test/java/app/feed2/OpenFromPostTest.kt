/*
 * Tests navigation from a home-feed post: tapping the author's handle opens their profile, and
 * tapping a mention opens the mentioned profile. Each test compares shownRoute, read from the
 * app's navigation state, with the route it expects. The helpers find a node by its exact text and
 * send a plain down and up touch through the window's decor view. They idle the app after the
 * touch so that navigation has run before the check.
 */
package app.feed2

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.navigation.routes.Route
import app.navigation.routes.ProfileIdentifier
import app.ui.toolbar.composeRoot
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** Opening from a post in the home feed: its author's profile, a mentioned profile. */
@RunWith(RobolectricTestRunner::class)
class OpenFromPostTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun theAuthorOpensTheirProfile() {
        app.loggedInAs("ada")
        val bo = app.server.store.findProfile("bo.makes")!!["uuid"] as String
        app.start()
        // The handle in the first post's header, whose author is the one looked up above.
        app.click("bo.makes")
        app.waitUntil("no profile of bo") { app.shownRoute == Route.Profile(ProfileIdentifier.ById(bo)) }
    }

    @Test
    fun aMentionOpensTheMentionedProfile() {
        app.loggedInAs("ada")
        val cyra = app.server.store.findProfile("cyra")!!["uuid"] as String
        app.start()
        // Four swipes bring the fifth post, the one with the mention, onto the screen.
        listOf("New shelf, new mugs #ceramics", "Pier lights, 30 seconds #longexposure #sunset", "Glaze tests, round two #ceramics",
            "Harbour at dusk #sunset").forEach { app.swipeUp(it) }
        app.click("Later")
        // The mention sits at the very start of the caption, which is where tapStartOf hits.
        app.tapStartOf("@cyra, a bowl for you")
        app.waitUntil("no profile of cyra") { app.shownRoute == Route.Profile(ProfileIdentifier.ById(cyra)) }
    }
}

/** The route on screen: the last of the full-screen path, or else of the selected tab's path. */
internal val RunningApp.shownRoute: Route?
    get() = activity.store.state.authorizedNavigation!!.let { it.pathLens.get(it) }.lastOrNull()

private fun RunningApp.nodeShowing(text: String): SemanticsNode {
    // Waits for the text to be on screen before the tree is searched.
    node(text)
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    return composeRoot(activity.window.decorView).semanticsOwner.rootSemanticsNode.all()
        .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
}

/** Taps the start of the text [text] (under Robolectric glyphs take no width: a text's first character is all a tap can hit). */
internal fun RunningApp.tapStartOf(text: String) {
    val bounds = nodeShowing(text).boundsInWindow
    // One pixel inside the left edge, at half height, falls on the first character.
    touch(bounds.left + 1, bounds.center.y)
}

/** Taps the screen at [x], [y]. */
internal fun RunningApp.touch(x: Float, y: Float) {
    val view = activity.window.decorView
    val down = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    // Down and up share the same down time and the same point, so the pair reads as a tap rather
    // than a drag.
    view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    idle()
}
