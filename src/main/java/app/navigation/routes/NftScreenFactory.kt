/*
 * Passes the required nft string unchanged into Route.NftResell; absent arguments throw
 * NullPointerException.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry

object NftScreenFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        val nft = entry.arguments?.getString("nft")!!
        return Route.NftResell(nft)
    }
}
