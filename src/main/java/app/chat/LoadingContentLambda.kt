/*
 * Draws nothing, though ChatComposables exposes it as the loading content.
 */
package app.chat

import androidx.compose.runtime.Composable

object LoadingContentLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Empty implementation
    }
}
