/*
 * Renders only PlaceholderBody and has no parameters or state of its own.
 */
package app.ui.schedule

import androidx.compose.runtime.Composable

@Composable
fun PlaceholderContent() {
    PlaceholderBody()
}
