/*
 * Small waiting and tapping steps over RunningApp, plus an action that replaces the full-screen
 * navigation path with a single route. tap waits through see before clicking, so a click never
 * runs against a screen that has not laid out its text yet.
 */
package testing

import app.injection.AppStateMiddleware
import app.navigation.routes.Route
import app.state2.Action
import app.state2.AppState

/** Waits until [condition] holds (idle() lays out what changed, a lazy list's items or a pushed screen). */
fun RunningApp.waitLaidOut(what: String, condition: () -> Boolean) = waitUntil(what, condition)

/** Waits until [text] is on screen. */
fun RunningApp.see(text: String) = waitLaidOut("no \"$text\"") { text in texts() }

/** Taps [text] once it is on screen. */
fun RunningApp.tap(text: String) {
    see(text)
    click(text)
}

/** Opens [route] above the tabs, on the full-screen path whose host has the detail routes. */
class OpenFullScreen(private val route: Route) : Action {
    /**
     * The !! requires authorized navigation, so dispatching this before login throws. Any
     * full-screen path already open is replaced, not appended to.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        state.copy(authorizedNavigation = state.authorizedNavigation!!.copy(fullScreenPath = listOf(route)))
}
