/*
 * Shows a loading indicator inside a Box; ChatComposables exposes this object as the chat scaffold
 * content.
 */
package app.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import app.ui.fetch.loadingIndicator as LoadingIndicator

object ChatScaffoldLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box {
            LoadingIndicator()
        }
    }
}
