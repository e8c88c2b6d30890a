/*
 * Ignores the entry and always returns Route.CreateOrEditPreReqs with
 * PreReqsDestination.PreReqsForCreation.
 */
package app.navigation.routes

import androidx.navigation.NavBackStackEntry
import app.lazylist.PreReqsDestination

object StaticScreenFactory : (NavBackStackEntry) -> Route {

    override fun invoke(entry: NavBackStackEntry): Route {
        return Route.CreateOrEditPreReqs(PreReqsDestination.PreReqsForCreation)
    }
}
