/*
 * Builds Route.ZennoRex from the postId wrapped as EntityId.PostId plus the raw userId; null
 * arguments or a missing key throw NullPointerException.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.state2.EntityId

object ZennoRexScreenFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        val post = EntityId.PostId(entry.arguments!!.getString("postId")!!)
        val user = entry.arguments!!.getString("userId")!!
        return Route.ZennoRex(post, user)
    }
}
