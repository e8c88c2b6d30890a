/*
 * Builds a Route.BlankHack from the entry's blankHackType string as converted by VisibilityUtils;
 * missing arguments throw NullPointerException.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.core.VisibilityUtils

object BlankHackTypeFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        val paramType = entry.arguments?.getString("blankHackType")!!
        val type = VisibilityUtils.parseBlankHackType(paramType)
        return Route.BlankHack(type)
    }
}
