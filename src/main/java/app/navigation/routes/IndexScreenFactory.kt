package app.navigation.routes

import androidx.navigation.NavBackStackEntry

object IndexScreenFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        // Bundle.getInt returns 0 for an absent key, so !! only throws when the arguments are
        // null.
        val index = entry.arguments?.getInt("index")!!
        return Route.CreateOrEditMysteryBoxTier(index)
    }
}
