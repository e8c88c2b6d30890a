/*
 * Builds the edit-post route from the "postId" string argument; a missing argument throws through
 * !!.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry

internal object PostIdArgParser: (NavBackStackEntry) -> Route {
    override fun invoke(
        navBackStackEntry: NavBackStackEntry
    ): Route {
        return Route.EditPost(
            navBackStackEntry.arguments?.getString("postId")!!
        )
    }
}
