/*
 * Maps every back-stack entry to the folders route in post-creation mode, never reading the
 * entry's arguments.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.folder.state.EditKey

internal object DefaultRouteMapper : (NavBackStackEntry) -> Route {
    override fun invoke(
        navBackStackEntry: NavBackStackEntry
    ): Route {
        return Route.MyFolders(EditKey.PostCreationKey)
    }
}
