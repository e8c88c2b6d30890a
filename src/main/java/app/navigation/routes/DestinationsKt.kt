package app.navigation.routes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import t0.v0_2

fun destination(
    route: Route,
    composable: @Composable (NavBackStackEntry, Unit) -> Unit
): ComposableDestination<Unit> {
    // howToCreateScreen ignores the entry and returns the same captured route every time.
    return ComposableDestination(
        route = route.routeName,
        howToCreateScreen = { route },
        composable = composable
    )
}

fun destinationWithProfile(
    route: Route,
    composable: @Composable (NavBackStackEntry, v0_2) -> Unit
): ComposableDestination<v0_2> {
    // Same as destination, but the composable's extra argument is a v0_2 instead of Unit.
    return ComposableDestination(
        route = route.routeName,
        howToCreateScreen = { route },
        composable = composable
    )
}

// The route name is the screen class's simple name with a lower-case first letter.
val Route.routeName: String
    get() = this::class.java.simpleName.replaceFirstChar { it.lowercaseChar() }
