package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.create.CreateOrEditMode
import app.state2.PostIdentifier

/**
 * Maps a back-stack entry to the edit flow for the post named by its "postId" argument.
 */
object PostDetailRoute : (NavBackStackEntry) -> Any {

    override fun invoke(navBackStackEntry: NavBackStackEntry): Any {
        // Throws NullPointerException if the entry has no arguments or no "postId".
        val postId = navBackStackEntry.arguments?.getString("postId")!!
        return Route.CreateOrEditPreReqs(CreateOrEditMode.Edit(PostIdentifier.PostId(postId)))
    }
}
