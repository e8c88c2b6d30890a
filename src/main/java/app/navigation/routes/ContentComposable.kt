/*
 * Binds a composable content lambda to one back-stack entry and argument, so invoking the instance
 * later renders that content with them.
 */
package app.navigation.routes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class ContentComposable(
    private val content: @Composable (NavBackStackEntry, Any?) -> Unit,
    private val backStackEntry: NavBackStackEntry,
    private val arg: Any?
) {

    @Composable
    operator fun invoke() {
        content(backStackEntry, arg)
    }
}
