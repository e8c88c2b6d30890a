/*
 * Ignores the entry and always returns the folder create-or-edit route with
 * EditKey.PostCreationKey.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.folder.state.EditKey

object DefaultScreenFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route = Route.CreateOrEditFolder(EditKey.PostCreationKey)
}
