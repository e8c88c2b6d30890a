/*
 * Builds the hashtag listing route from the entry's "hashtag" string argument; a missing argument
 * or bundle throws NullPointerException through !!.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry

internal object HashtagArgParser: (NavBackStackEntry) -> Route {
    override fun invoke(
        navBackStackEntry: NavBackStackEntry
    ): Route {
        return Route.HashtagListing(
            navBackStackEntry.arguments?.getString("hashtag")!!
        )
    }
}
