/*
 * Holds one shared instance whose composable invoke emits no UI.
 */
package app.pager

import androidx.compose.runtime.Composable

class ComposableSingletonsLambda1Content {
    companion object {
        val Instance = ComposableSingletonsLambda1Content()
    }

    @Composable
    operator fun invoke() {
    }
}
