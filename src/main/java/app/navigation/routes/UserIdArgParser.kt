/*
 * Builds the followers route from the "userId" string argument; a missing argument throws through
 * !!.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry

internal object UserIdArgParser: (NavBackStackEntry) -> Route {
    override fun invoke(
        navBackStackEntry: NavBackStackEntry
    ): Route {
        return Route.Followers(
            navBackStackEntry.arguments?.getString("userId")!!
        )
    }
}
