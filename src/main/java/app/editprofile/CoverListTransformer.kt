package app.editprofile

import app.navigation.routes.Route
import ni.v_2

/**
 * Used when an avatar source edits the cover, on the output route list.
 */
object CoverListTransformer : Function1<List<Route>, List<Route>> {
    override fun invoke(list: List<Route>): List<Route> = v_2.o2(list, Route.Scanner)

}
