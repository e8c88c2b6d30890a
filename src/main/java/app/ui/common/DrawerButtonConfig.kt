/*
 * Pairs a button's label with the action run on click.
 */
package app.ui.common

data class DrawerButtonConfig (
    val text: String,
    val onClick: () -> Unit,
)
