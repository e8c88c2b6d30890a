/*
 * A composable effect that replays the store's route stack onto the NavHostController whenever the
 * stack or the controller changes.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import app.navigation.routes.DeepLinkNavigator
import app.navigation.routes.Route

/**
 * Keeps the controller's back stack equal to [screens], the store's route stack; [stateIndex] picks the
 * route table its entries are read with (1 main, 2 detail, 3 deep link).
 */
@Composable
fun SyncBackStack(navController: NavHostController, stateIndex: Int, screens: List<Route>) {
    // The keys are compared by equality: an equal list leaves the running effect alone, while a
    // changed list cancels the running sync and starts a new one.
    LaunchedEffect(navController, screens) {
        DeepLinkNavigator(navController, screens, stateIndex).invoke()
    }
}
