package app.navigation.routes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * arguments builds the Route from a back-stack entry. composable also receives an extra
 * argument of type ExtraComposableArg.
 */
class ComposableDestination<ExtraComposableArg>(
    val route: String,
    val arguments: (NavBackStackEntry) -> Route,
    val composable: @Composable (NavBackStackEntry, ExtraComposableArg) -> Unit
)
