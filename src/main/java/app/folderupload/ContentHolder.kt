/*
 * Holds one composable lambda that draws a BoxOverlay inside a Box.
 */
package app.folderupload

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import app.components.BoxOverlay

object ContentHolder {
    val content: (@Composable () -> Unit) = {
        Box {
            BoxOverlay(w1.s_2.g_3)
        }
    }
}
