package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import app.navigation.routes.DeepLinkNavigator
import app.navigation.routes.Route

/**
 * Keeps the controller's back stack equal to [path], the store's route stack; [type] picks the
 * route table its entries are read with (1 main, 2 detail, 3 deep link).
 */
@Composable
fun SyncBackStack(navController: NavHostController, type: Int, path: List<Route>) {
    LaunchedEffect(navController, path) {
        DeepLinkNavigator(navController, path, type).invoke()
    }
}

/** The same, for the app's main controller. */
@Composable
fun NavHostController.NavigateToPath(type: Int, path: List<Route>) = SyncBackStack(this, type, path)
