package app.inbox

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope
import ui.text.showText

object InboxComposables {
    /**
     * Content slot for MiviZaView. It only calls showText.
     */
    public val miviZaContent: @Composable BoxScope.() -> Unit = {
        showText("")
    }
}
