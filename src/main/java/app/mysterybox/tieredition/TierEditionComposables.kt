package app.mysterybox.tieredition

import app.ui.common.AppTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ui.text.ProgressText
import app.ui.toolbar.BackButton

internal object TierEditionComposables {

    /**
     * Shown over the screen by MiviZaView while a picked asset is processed.
     */
    val processingContent: @Composable BoxScope.() -> Unit = {
        ProgressText("Processing")
    }

    /**
     * Content passed first to TopBar; it holds only the back button, in the accent colour.
     */
    val screenContent: @Composable () -> Unit = {
        Box {
            BackButton(AppTheme.accent)
        }
    }
}
