package app.navigation.routes

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

fun composableDestination(
    route: Route,
    composable: @Composable (NavBackStackEntry, Unit) -> Unit
): ComposableDestination<Unit> {
    // arguments ignores the entry and returns the same captured route every time.
    return ComposableDestination(
        route = route.routeName,
        arguments = { route },
        composable = composable
    )
}

fun paddedComposableDestination(
    route: Route,
    composable: @Composable (NavBackStackEntry, PaddingValues) -> Unit
): ComposableDestination<PaddingValues> {
    // Same as composableDestination, but the composable's extra argument is the caller's
    // PaddingValues instead of Unit.
    return ComposableDestination(
        route = route.routeName,
        arguments = { route },
        composable = composable
    )
}

// The route name is the screen class's simple name with a lower-case first letter.
val Route.routeName: String
    get() = this::class.java.simpleName.replaceFirstChar { it.lowercaseChar() }
