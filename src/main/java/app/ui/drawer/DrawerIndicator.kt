/*
 * Draws a Material Divider with its default colour, thickness and full width.
 */
package app.ui.drawer

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

/**
 * The thin line that separates the parts of a drawer: above the message when the drawer has no
 * header, and above the buttons.
 */
@Composable
fun testDrawerIndicator() {
    Divider()
}
