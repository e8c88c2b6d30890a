/*
 * Declares a composable that emits no UI when called.
 */
package app.deletepost

import androidx.compose.runtime.Composable

@Composable
fun PlaceholderAltComposable() {
}
