package routing

import app.navigation.routes.Route

/** A route stack holding [routes], the last one shown. */
fun routeStackOf(vararg routes: Route): List<Route> = routes.toList()
