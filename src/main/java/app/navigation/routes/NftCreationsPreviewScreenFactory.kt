/*
 * Builds Route.NftCreationsPreview from the postId wrapped as EntityId.PostId plus the raw userId
 * string; null arguments or a missing key throw NullPointerException.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.state2.EntityId

object NftCreationsPreviewScreenFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        val post = EntityId.PostId(entry.arguments!!.getString("postId")!!)
        val user = entry.arguments!!.getString("userId")!!
        return Route.NftCreationsPreview(post, user)
    }
}
