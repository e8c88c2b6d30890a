/*
 * The two theme choices; declaration order fixes their ordinals, with Light first.
 */
package app.navigation.routes

enum class ThemeMode {
    Light,
    Dark,
}
