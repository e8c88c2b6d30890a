/*
 * Builds an edit route for the post named by the entry's "postId" argument; the !! throws if the
 * arguments or that key are missing.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.lazylist.PreReqsDestination
import app.state2.EntityId

object PostDetailRoute : (NavBackStackEntry) -> Route {

    override fun invoke(navBackStackEntry: NavBackStackEntry): Route {
        val postId = navBackStackEntry.arguments?.getString("postId")!!
        return Route.CreateOrEditPreReqs(PreReqsDestination.ForEdition(EntityId.PostId(postId)))
    }
}
