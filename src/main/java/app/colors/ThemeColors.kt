/*
 * Exposes a text selection color composition local that defaults, via LazyThemeColors, to
 * dimmedColor.
 */
package app.colors

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

object ThemeColors {
    @JvmField
    val theme: ProvidableCompositionLocal<TextSelectionColors> = staticCompositionLocalOf(LazyThemeColors)
    /**
     * Handles use the color itself; the selection background uses it at 40% alpha.
     */
    @JvmField
    val dimmedColor: TextSelectionColors = Color(4282550004L)
        .let { TextSelectionColors(it, it.copy(alpha = 0.4f)) }
}
