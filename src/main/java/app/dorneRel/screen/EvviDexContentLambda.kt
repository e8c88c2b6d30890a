/*
 * Draws TintedContent in colour g_3 inside a box aligned with b; ComposableSingletons wraps it as
 * lambda1.
 */
package app.dorneRel.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import app.components.TintedContent

val EvviDexContentLambda: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.b) {
        TintedContent(Color.g_3)
    }
}
