/*
 * Describes whether the top and bottom system bars use dark icons, with three preset combinations
 * and status-bar and navigation-bar aliases for the two flags.
 */
package app.state2

data class SystemBarStyle(val darkTopIcons: Boolean, val darkBottomIcons: Boolean) {

    companion object {
        val DARK_BOTH = SystemBarStyle(true, true)
        val LIGHT_TOP_DARK_BOTTOM = SystemBarStyle(false, true)
        val LIGHT_BOTH = SystemBarStyle(false, false)
    }

    val darkStatusBarIcons get() = darkTopIcons
    val darkNavigationBarIcons get() = darkBottomIcons

    override fun toString() = "SystemBarStyle(darkTopIcons=$darkTopIcons, darkBottomIcons=$darkBottomIcons)"
}
