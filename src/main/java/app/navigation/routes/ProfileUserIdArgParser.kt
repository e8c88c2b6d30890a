/*
 * Builds the followings route from the "userId" argument; UserIdArgParser reads the same key for
 * followers.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry

internal object ProfileUserIdArgParser: (NavBackStackEntry) -> Route {
    override fun invoke(
        navBackStackEntry: NavBackStackEntry
    ): Route {
        return Route.Followings(
            navBackStackEntry.arguments?.getString("userId")!!
        )
    }
}
