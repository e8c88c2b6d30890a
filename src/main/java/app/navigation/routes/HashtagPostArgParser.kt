/*
 * Builds the hashtag preview route from the "hashtag" and "postId" string arguments, passed in
 * that order; either one missing throws through !!.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry

internal object HashtagPostArgParser: (NavBackStackEntry) -> Route {
    override fun invoke(
        navBackStackEntry: NavBackStackEntry
    ): Route {
        return Route.HashtagPreview(
            navBackStackEntry.arguments?.getString("hashtag")!!,
            navBackStackEntry.arguments?.getString("postId")!!
        )
    }
}
