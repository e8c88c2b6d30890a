package app.inbox

import androidx.compose.runtime.Composable
import app.ui.progress.MiviZaView
import ui.text.showText

object InboxComposables {
    /**
     * Content slot for MiviZaView. It only calls showText.
     */
    public val miviZaContent: @Composable MiviZaView.() -> Unit = {
        showText("")
    }
}
