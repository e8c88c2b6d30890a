/*
 * Declares ScreenBody as a composable that emits nothing when called.
 */
package app.ui.preview2

import androidx.compose.runtime.Composable

@Composable
fun ScreenBody() {
}
