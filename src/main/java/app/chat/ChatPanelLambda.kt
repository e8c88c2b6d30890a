/*
 * Composable lambda that shows only a loading indicator inside a Box; ChatComposables exposes it
 * as the chat panel content.
 */
package app.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import app.ui.fetch.loadingIndicator as LoadingIndicator

object ChatPanelLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box {
            LoadingIndicator()
        }
    }
}
