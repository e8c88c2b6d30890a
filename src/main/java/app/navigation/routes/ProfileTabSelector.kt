/*
 * Tab updater that ignores the current tab and always returns the profile tab.
 */
package app.navigation.routes

internal object ProfileTabSelector: (NavTab) -> NavTab {
    override fun invoke(
        it: NavTab
    ): NavTab {
        return NavTab.ProfileTab
    }
}
