package app.editprofile

import app.navigation.routes.Route

/**
 * Opens the asset editor on the logged-out route list, for the sign-up avatar.
 */
object CoverListTransformer : Function1<List<Route>, List<Route>> {
    override fun invoke(list: List<Route>): List<Route> = list + Route.Scanner

}
