/*
 * Pads only the top of the modified element by the status bar inset from the window insets local.
 * It is built with composed, so each use site reads the insets of its own composition.
 */
package app.gift.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads the top for the status bar.
internal fun Modifier.ThemedIndicationModifier(): Modifier = composed {
    padding(
        rememberInsetsPaddingValues(
            LocalWindowInsets.current.statusBars,
            applyStart = false,
            applyTop = true,
            applyEnd = false,
            applyBottom = false
        )
    )
}
