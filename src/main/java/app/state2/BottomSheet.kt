/*
 * Wraps a menu's item list in a simple-items screen for the drawer.
 */
package app.state2

/** The global drawer's screens as the menus open them: a menu is the drawer's item list. */
object BottomSheet {
    fun Menu(items: List<MenuItem>): Screen = Screen.HasSimpleItems(items)
}
