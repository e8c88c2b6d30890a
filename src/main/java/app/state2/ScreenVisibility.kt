/*
 * Visibility and layer data handed down the composition to screens.
 */
package app.state2

import androidx.compose.runtime.compositionLocalOf

/** Whether the screens below are the ones on view, and which layer of the shell holds them (1-4 the tabs, 5 the overlay). */
data class ScreenVisibility(val isVisible: Boolean, val layer: Int)

/**
 * Without a provider, screens count as visible on layer 0.
 */
val LocalScreenVisibility = compositionLocalOf { ScreenVisibility(true, 0) }
