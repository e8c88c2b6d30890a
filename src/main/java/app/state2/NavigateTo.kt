/*
 * Navigates by pushing a route onto AppState's path: apply delegates to navigateTo, which gives
 * updatePath a PathScreenMapper that maps the route list to a new one.
 */
package app.state2

import app.injection.AppStateMiddleware
import app.navigation.routes.Route

data class NavigateTo(val screen: Route): Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return navigateTo(state, screen)
    }

    companion object {
        fun navigateTo(state: AppState, screen: Route): AppState {
            return state.updatePath(PathScreenMapper(screen))
        }

        // Appends the screen to a copy of the current navigation path
        private class PathScreenMapper(private val screen: Route): Function1<List<Route>, List<Route>> {
            override fun invoke(path: List<Route>): List<Route> {
                with(path.toList()) {
                    // There is no duplicate check, so navigating to the current screen again
                    // pushes it twice.
                    return this + screen
                }
            }
        }
    }
}
