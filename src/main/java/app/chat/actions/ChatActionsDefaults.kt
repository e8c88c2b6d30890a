/*
 * Holds the box content passed by the chat actions menu, showing empty text.
 */
package app.chat.actions

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope
import ui.text.showText

object ChatActionsDefaults {
    val cachedContent: @Composable BoxScope.() -> Unit = {
        showText("")
    }
}
