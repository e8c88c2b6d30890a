/*
 * Holds a composable Modifier extension that pads the receiver by the status-bar inset at the top
 * only. It reads LocalWindowInsets and remembers the padding values, so it must run inside
 * composition.
 */
package app.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

object ComposedModifierFactory {

    val factory: @Composable Modifier.() -> Modifier = {
        val localWindowInsets = LocalWindowInsets.current
        padding(
            rememberInsetsPaddingValues(localWindowInsets.statusBars, applyTop = true)
        )
    }
}
