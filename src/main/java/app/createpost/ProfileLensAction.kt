/*
 * An action that resets the home back stack inside authorized navigation to the single DarkHome
 * route.
 */
package app.createpost

import app.state2.Action
import app.state2.AppState
import app.state2.homeBackStack as backStack
import app.state2.authorizedNavigation as navigation
import app.injection.AppStateMiddleware
import app.navigation.routes.Route

class ProfileLensAction : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The mapper ignores the current list, so an empty stack and a long stack both end up as
        // one entry.
        return AppState.navigation.backStack.modify(state, ClearListMapper)
    }

    // Replaces the whole list with DarkHome alone
    object ClearListMapper : Function1<List<Route>, List<Route>> {
        override fun invoke(routes: List<Route>): List<Route> {
            return listOf(Route.DarkHome)
        }
    }
}
