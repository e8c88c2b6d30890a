/*
 * Holds a nav controller, a state index and a route list, and when invoked during composition
 * passes all three to SyncBackStack, imported here as setupNavGraph.
 */
package app.navigation.routes

import androidx.compose.runtime.Composable
import app.navigation.SyncBackStack as setupNavGraph
import androidx.navigation.NavHostController

class ScreenContentLambda(
    val navController: NavHostController,
    val stateIndex: Int,
    val screens: List<Route>
) {

    /**
     * As a composable operator, an instance can be called like a composable function.
     */
    @Composable
    operator fun invoke() = setupNavGraph(
        navController = navController,
        stateIndex = stateIndex,
        screens = screens
    )
}
