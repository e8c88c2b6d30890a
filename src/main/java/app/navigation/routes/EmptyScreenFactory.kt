package app.navigation.routes

import androidx.navigation.NavBackStackEntry

object EmptyScreenFactory : (NavBackStackEntry) -> Route {

    /**
     * Ignores the entry and always returns Route.BelveLio.
     */
    override fun invoke(entry: NavBackStackEntry): Route = Route.BelveLio
}
