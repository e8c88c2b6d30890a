/*
 * Reads chatArgType and chatArgValue from the entry, wraps the value in the matching NavArgType,
 * and returns a Route.Club keyed by that wrapper's stringValue.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry

object ChatArgKeyFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        val type = entry.arguments?.getString("chatArgType")
        val chatArg = entry.arguments?.getString("chatArgValue")!!
        // Only "chatId" and "profileId" are accepted; a null or other type throws
        // IllegalArgumentException.
        val parsed = when (type) {
            "chatId" -> NavArgType.ByChatIdType(chatArg)
            "profileId" -> NavArgType.DirectByOtherProfileIdType(chatArg)
            else -> throw IllegalArgumentException()
        }
        val key = parsed.stringValue
        return Route.Club(key)
    }
}
