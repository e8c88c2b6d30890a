/*
 * Opens folder editing for a post: postId becomes EntityId.PostId, then EditKey.PostEditionKey,
 * inside Route.CreateOrEditFolder; a missing postId throws NullPointerException.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.folder.state.EditKey
import app.state2.EntityId

object PostIdCardFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        val postId = EntityId.PostId(entry.arguments?.getString("postId")!!)
        val key = EditKey.PostEditionKey(postId)
        return Route.CreateOrEditFolder(key)
    }
}
