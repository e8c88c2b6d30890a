package app.navigation.routes

import androidx.navigation.NavBackStackEntry

object IndexScreenFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        // Path arguments arrive as strings, so the index is parsed; a missing one throws.
        val index = entry.arguments?.getString("index")!!.toInt()
        return Route.CreateOrEditMysteryBoxTier(index)
    }
}
