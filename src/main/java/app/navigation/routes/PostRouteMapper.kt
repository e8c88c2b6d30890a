/*
 * Maps an entry to the folders route in post-edition mode, keyed by the post id from the "postId"
 * argument; a missing id throws through !!.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.folder.state.EditKey
import app.state2.EntityId

internal object PostRouteMapper: (NavBackStackEntry) -> Route {
    override fun invoke(
        navBackStackEntry: NavBackStackEntry
    ): Route {
        return Route.MyFolders(
            EditKey.PostEditionKey(
                EntityId.PostId(
                    navBackStackEntry.arguments?.getString("postId")!!
                )
            )
        )
    }
}
