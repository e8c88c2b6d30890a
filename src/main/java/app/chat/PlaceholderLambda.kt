/*
 * Draws nothing; ChatComposables exposes it as the placeholder content.
 */
package app.chat

import androidx.compose.runtime.Composable

object PlaceholderLambda : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // No-op
    }
}
