/*
 * Wraps content in a box that consumes every pointer change it sees.
 */
package app.ui.authorized

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Holds content and takes every touch that reaches it, so none passes to what lies beneath.
 * The key restarts the touch handling, as pointerInput's key does.
 */
@Composable
fun PointerInputContainer(key: Any?, content: @Composable () -> Unit) {
    Box(
        Modifier.pointerInput(key) {
            awaitEachGesture {
                // Loops until no pointer is pressed, which ends one gesture; awaitEachGesture then
                // waits for the next.
                do {
                    // The Final pass runs after the content's own handlers in the Main pass, so
                    // the content still gets its touches before they are consumed.
                    val event = awaitPointerEvent(PointerEventPass.Final)
                    event.changes.forEach { it.consume() }
                } while (event.changes.any { it.pressed })
            }
        }
    ) {
        content()
    }
}
