package app.chat.actions

import androidx.compose.runtime.Composable
import t0.j_2
import ui.text.showText

/**
 * Built once and shared, so every composition passes the same lambda instance.
 */
object ChatActionsDefaults {
    val cachedContent: @Composable j_2.() -> Unit = {
        "".showText()
    }
}
