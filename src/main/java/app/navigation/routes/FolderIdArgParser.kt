/*
 * Builds the folder details route from the entry's "folderId" string argument; a missing argument
 * or bundle throws NullPointerException through !!.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry

internal object FolderIdArgParser: (NavBackStackEntry) -> Route {
    override fun invoke(
        navBackStackEntry: NavBackStackEntry
    ): Route {
        return Route.FolderDetails(
            navBackStackEntry.arguments?.getString("folderId")!!
        )
    }
}
