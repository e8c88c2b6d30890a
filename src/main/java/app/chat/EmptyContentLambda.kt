/*
 * Draws nothing; ChatComposables exposes it as the empty content.
 */
package app.chat

import androidx.compose.runtime.Composable

object EmptyContentLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Empty implementation
    }
}
