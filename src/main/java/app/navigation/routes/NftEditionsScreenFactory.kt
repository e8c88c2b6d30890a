/*
 * Wraps the required postId argument in EntityId.PostId and returns Route.NftEditions; a missing
 * postId throws NullPointerException.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.state2.EntityId

object NftEditionsScreenFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        val post = EntityId.PostId(entry.arguments?.getString("postId")!!)
        return Route.NftEditions(post)
    }
}
