package testing

import app.injection.AppStateMiddleware
import app.navigation.routes.Route
import app.state2.Action
import app.state2.AppState
import app.ui.toolbar.composeRoot
import org.junit.Assert.assertTrue

/**
 * Waits until [condition] holds, running a measure and layout pass after each idle(): idle() runs frames, but the
 * pending measure of content added later (a lazy list's items, a pushed screen) waits for a layout pass.
 */
fun RunningApp.waitLaidOut(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!runCatching(condition).getOrDefault(false) && System.currentTimeMillis() < end) {
        idle()
        composeRoot(activity.window.decorView).measureAndLayoutForTest()
    }
    assertTrue("$what; on screen: ${texts()}", condition())
}

/** Waits until [text] is on screen. */
fun RunningApp.see(text: String) = waitLaidOut("no \"$text\"") { text in texts() }

/** Taps [text] once it is on screen. */
fun RunningApp.tap(text: String) {
    see(text)
    click(text)
}

/** Opens [route] above the tabs, on the full-screen path whose host has the detail routes. */
class OpenFullScreen(private val route: Route) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        state.copy(authorizedNavigation = state.authorizedNavigation!!.copy(fullScreenPath = listOf(route)))
}
