/*
 * Passes the entry's chatId string unchanged into Route.ClubMembers; a missing chatId throws
 * NullPointerException.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry

object ChatIdScreenFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        val chatId = entry.arguments?.getString("chatId")!!
        return Route.ClubMembers(chatId)
    }
}
