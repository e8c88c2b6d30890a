/*
 * Action that rewrites the state's route path as ListOps.basePath of the current path with the
 * given screens appended after it.
 */
package app.state2

import app.injection.AppStateMiddleware
import app.navigation.routes.Route
import listops.ListOps

data class NavigateToScreens(val screens: List<Route>): Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return state.updatePath {
            ListOps.concat(ListOps.basePath(it), screens)
        }
    }
}
