package app.editprofile

import app.navigation.routes.Route

/**
 * Used when an avatar source edits the cover, on the output route list.
 */
object CoverListTransformer : Function1<List<Route>, List<Route>> {
    override fun invoke(list: List<Route>): List<Route> = list + Route.Scanner

}
