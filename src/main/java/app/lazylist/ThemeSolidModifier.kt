/*
 * Supplies a modifier factory, applied through Modifier.composed, that adds top padding equal to
 * the status-bar inset read from LocalWindowInsets, leaving other edges unpadded.
 */
package app.lazylist

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

class ThemeSolidModifier {
    companion object {
        // Pads the content for the status bar.
        val Instance: @Composable Modifier.() -> Modifier = {
            padding(rememberInsetsPaddingValues(LocalWindowInsets.current.statusBars, applyTop = true))
        }
    }
}
