/*
 * Gives Route.Comments the raw postId string, not wrapped in EntityId.PostId; a missing postId
 * throws NullPointerException.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry

object PostIdSimpleFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        val post = entry.arguments?.getString("postId")!!
        return Route.Comments(post)
    }
}
