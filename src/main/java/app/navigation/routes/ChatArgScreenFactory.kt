/*
 * Parses the chat arguments like ChatArgKeyFactory, but hands the whole NavArgType to Route.Chat
 * instead of just its string.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry

object ChatArgScreenFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        val type = entry.arguments?.getString("chatArgType")
        val chatArg = entry.arguments?.getString("chatArgValue")!!
        // A null or unknown type throws IllegalArgumentException, but only after chatArgValue was
        // already found non-null.
        val parsed = when (type) {
            "chatId" -> NavArgType.ByChatIdType(chatArg)
            "profileId" -> NavArgType.DirectByOtherProfileIdType(chatArg)
            else -> throw IllegalArgumentException()
        }
        return Route.Chat(parsed)
    }
}
