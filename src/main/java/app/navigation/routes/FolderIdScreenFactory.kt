/*
 * Opens folder editing: the required folderId argument is wrapped in EditKey.FolderEditionKey and
 * passed to Route.CreateOrEditFolder.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.folder.state.EditKey

object FolderIdScreenFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        val folderId = entry.arguments?.getString("folderId")!!
        val key = EditKey.FolderEditionKey(folderId)
        return Route.CreateOrEditFolder(key)
    }
}
