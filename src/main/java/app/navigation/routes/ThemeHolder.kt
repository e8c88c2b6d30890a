/*
 * Contract for anything that reports its current ThemeMode as a read-only property.
 */
package app.navigation.routes

internal interface ThemeHolder {
    val theme: ThemeMode
}
