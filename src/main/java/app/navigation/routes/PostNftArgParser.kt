/*
 * Builds the CynoLor route from the "postId" argument wrapped as a post id, plus the raw "nft"
 * string; either one missing throws.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.state2.EntityId

internal object PostNftArgParser: (NavBackStackEntry) -> Route {
    override fun invoke(
        navBackStackEntry: NavBackStackEntry
    ): Route {
        return Route.CynoLor(
            EntityId.PostId(
                navBackStackEntry.arguments?.getString("postId")!!
            ),
            navBackStackEntry.arguments?.getString("nft")!!
        )
    }
}
