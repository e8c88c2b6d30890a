/*
 * Brings a NavHostController's back stack in line with a target list of routes. Each back-stack
 * entry that has a route is turned back into a Route through the table that type selects. The
 * leading entries that equal the targets are kept and the rest are popped. Each remaining target
 * is then pushed by matching its path in the graph and navigating to that destination's id, with a
 * deep-link intent added to its arguments.
 */
package app.navigation.routes

import android.content.Intent
import android.os.Bundle
import androidx.core.net.toUri
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import app.util2.LensHasher
import kotlin.NoWhenBranchMatchedException
import kotlin.math.max

/**
 * Rewrites the back stack to match routes. Entries equal at the same index up to the first
 * difference are kept, the others
 * are popped, and each missing route is then opened as a deep link.
 */
internal class DeepLinkNavigator(
    private val navController: NavHostController,
    private val routes: List<Route>,
    private val type: Int
) : () -> Unit {
    override fun invoke() {

        val start = System.currentTimeMillis()

        val currentStates = navController.currentBackStack.value
        val currentRoutes =
            currentStates.mapNotNull { entry ->
                val routeMap = when (LensHasher.destinationOf(type)) {
                    0 -> NavGraphs.mainRoutes
                    1 -> NavGraphs.detailRoutes
                    2 -> NavGraphs.deepLinkRoutes
                    else -> throw NoWhenBranchMatchedException()
                }

                // Entries without a route are skipped
                val route = entry.destination.route ?: return@mapNotNull null

                // Keys are route patterns as the destination reports them, such as
                // "comments/{postId}", and each factory rebuilds a Route from the entry's
                // arguments.
                val title2 = routeMap.screenFactoriesByRoute[route]
                    ?: throw IllegalArgumentException("Unknown route `$route`")

                title2(entry)
            }

        val comQueue = arrayListOf<Route>()
        val remainingRoutes =
            arrayListOf<Route>()

        val commonSize = max(routes.size, currentRoutes.size)

        // Example: targets [A, B, D] against stack [A, C]. Index 0 matches, so A is kept. Index 1
        // differs, so B is queued, and every later target is queued too, even one equal to the
        // stack. Index 2 queues D. The range is inclusive, so the last pass sees two nulls and
        // adds nothing.
        for (i in 0..commonSize) {

            val requiredRoute = routes.getOrNull(i)
            val availableRoute = currentRoutes.getOrNull(i)

            when {
                requiredRoute == availableRoute && remainingRoutes.isEmpty() -> requiredRoute?.let {
                    comQueue.add(it)
                }
                availableRoute == null && requiredRoute != null -> remainingRoutes.add(
                    requiredRoute
                )
                availableRoute != null && requiredRoute == null -> {}
                availableRoute != null && requiredRoute != null -> remainingRoutes.add(
                    requiredRoute
                )
            }
        }

        // In the example this is 2 - 1 = 1, so C is popped before B and D are pushed.
        val popCount = currentRoutes.size - comQueue.size

        repeat(popCount) {
            navController.popBackStack()
        }

        remainingRoutes.forEach { route ->

            // Use same logic as [androidx.navigation.NavHostController.navigate(NavDeepLinkRequest, NavOptions?, Navigator.Extras?)]
            val path = route.path()
            val uri = NavDestination.createRoute(path).toUri()

            val request = NavDeepLinkRequest(uri, null, null)

            val graph = navController.graph
            val match = graph.matchRouteComprehensive(path, true, false, graph) ?: throw IllegalArgumentException(
                "Navigation destination that matches request $request cannot be found in the navigation graph ${navController.graph}"
            )

            val deepLinkMatch = match

            val intent = Intent().apply {
                setDataAndType(request.uri, request.mimeType)
                action = request.action
            }
            // Values matched from the path are merged with the destination's defaults, and the
            // intent goes under NavController's deep-link key so the destination can read it.
            val newArgs = deepLinkMatch.destination.addInDefaultArgs(deepLinkMatch.matchingArgs)
                ?: Bundle()
            newArgs.putParcelable(
                NavController.KEY_DEEP_LINK_INTENT, intent
            )

            // Navigating by id reuses the match above, and with no options each target lands on
            // top of the one before.
            navController.navigate(
                resId = deepLinkMatch.destination.id, args = newArgs, navOptions = null, navigatorExtras = null
            )
        }
    }
}
