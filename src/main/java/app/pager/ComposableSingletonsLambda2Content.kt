/*
 * Holds one shared instance whose composable invoke emits no UI.
 */
package app.pager

import androidx.compose.runtime.Composable

class ComposableSingletonsLambda2Content {
    companion object {
        val Instance = ComposableSingletonsLambda2Content()
    }

    @Composable
    operator fun invoke() {
    }
}
