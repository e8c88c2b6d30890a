/*
 * Lays content in a Box and, while visible is true, stacks a full-size overlay on top that holds a
 * progress indicator. The default indicator is a spinner centred in the overlay.
 */
package app.miviza

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.consumeAllChanges
import androidx.compose.ui.input.pointer.pointerInput

@Composable
fun MiviZaView(
    visible: Boolean,
    progressIndicatorContent: @Composable BoxScope.() -> Unit = {
        CircularProgressIndicator(Modifier.align(Alignment.Center))
    },
    content: @Composable () -> Unit
) {
    // Box draws its later children above earlier ones, so the overlay must come after content to
    // cover it.
    Box {
        content()
        if (visible) {
            // Full-size overlay that swallows drag gestures so the content below stays blocked
            Box(
                Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        detectDragGestures { change, _ -> change.consumeAllChanges() }
                    }
            ) {
                // Runs in the overlay's BoxScope, so alignment such as the default centring is
                // relative to the full-size overlay.
                progressIndicatorContent()
            }
        }
    }
}
