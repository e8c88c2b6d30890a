/*
 * A marker for routes that show a bottom bar, together with its theme.
 */
package app.navigation.routes

/**
 * A tab's root screen: the bottom bar shows only while such a route is on top of the tab's path,
 * in its style.
 */
internal interface BottomBarRoute {
    val bottomBarStyle: ThemeMode
}
