package app.navigation.routes

import androidx.navigation.NavBackStackEntry

/**
 * Maps a back-stack entry to Route.DorneRel for its "postId" argument.
 */
object PostRoute : (NavBackStackEntry) -> Route {

    override fun invoke(navBackStackEntry: NavBackStackEntry): Route {
        // Throws NullPointerException if the arguments or the "postId" are missing.
        val postId = navBackStackEntry.arguments?.getString("postId")!!
        return Route.DorneRel(postId)
    }
}
