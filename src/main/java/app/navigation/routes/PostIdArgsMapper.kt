/*
 * Rebuilds Route.CynoLor from an entry's postId string, wrapped as EntityId.PostId, with
 * previousPostId null; a missing postId throws NullPointerException.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.state2.EntityId

internal object PostIdArgsMapper : (NavBackStackEntry) -> Route {
    override fun invoke(navBackStackEntry: NavBackStackEntry): Route {
        val postId = navBackStackEntry.arguments?.getString("postId")!!
        val postIdEntityId = EntityId.PostId(postId)
        return Route.CynoLor(
            postId = postIdEntityId,
            previousPostId = null
        )
    }
}
