/*
 * Turns profileArgType and profileArgValue into a Route.Profile, choosing ById for "id" and
 * ByHandle for "handle".
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry

object ProfileScreenFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        val type = entry.arguments?.getString("profileArgType")
        val arg = entry.arguments?.getString("profileArgValue")!!
        // A null or other type throws IllegalArgumentException, after the value was already
        // checked non-null.
        val parsed = when (type) {
            "id" -> ProfileIdentifier.ById(arg)
            "handle" -> ProfileIdentifier.ByHandle(arg)
            else -> throw IllegalArgumentException()
        }
        return Route.Profile(parsed)
    }
}
