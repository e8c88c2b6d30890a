/*
 * A thin navigator over the store's action dispatcher, handed to composables through
 * LocalNavigator.current, which reads the dispatcher composition local.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.navigation.routes.Route
import app.state2.Action
import app.state2.ActionDispatcher
import app.state2.Locals
import app.state2.NavigateTo

/**
 * Pushes routes through the store's dispatcher, like NavigateTo dispatched by hand.
 */
class Navigator(private val dispatcher: ActionDispatcher<Action, Action>) {
    fun navigate(route: Route) {
        // Navigation happens only by dispatching an action, and this class keeps no state of its
        // own.
        dispatcher.dispatch(NavigateTo(route))
    }

    /** The forgot-password screen is registered under Route.Notifications (NavGraphs, slot07). */
    fun openForgotPassword() = navigate(Route.Notifications)
}

/**
 * The navigator of the composition, built on Locals.DispatcherLocal.
 */
object LocalNavigator {
    val current: Navigator
        @Composable get() {
            val dispatcher = Locals.DispatcherLocal.current
            // Remembered per dispatcher, so recompositions reuse one Navigator until a different
            // dispatcher is provided.
            return remember(dispatcher) { Navigator(dispatcher) }
        }
}
