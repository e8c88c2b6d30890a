/*
 * Goes back one screen, with full-screen routes taking priority over the stack's routes.
 */
package app.state2

import app.injection.AppStateMiddleware

/**
 * Leaves the visible screen: drops the last full-screen route, else the last route of the visible
 * stack, whose root stays.
 */
object ClearPathAction : Action {
    val instance get() = this

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val navigation = state.authorizedNavigation
        // Full-screen routes only count when logged in with navigation present. Otherwise the
        // stack path is trimmed instead.
        if (state.loggedAuthToken != null && navigation != null && navigation.fullScreenPath.isNotEmpty()) {
            return state.copy(authorizedNavigation = navigation.copy(fullScreenPath = navigation.fullScreenPath.dropLast(1)))
        }
        // A path of one route stays as it is, so the root screen is never removed.
        return state.updatePath { path -> if (path.size > 1) path.dropLast(1) else path }
    }
}
