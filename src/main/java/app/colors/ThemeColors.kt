package app.colors

import androidx.compose.foundation.text.selection.TextSelectionColors as w_2
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * dimmedColor is initialized after theme, and LazyThemeColors reads it, so it has a value only
 * once ThemeColors is initialized.
 */
object ThemeColors {
    @JvmField
    val theme: ProvidableCompositionLocal<w_2> = staticCompositionLocalOf(LazyThemeColors)
    @JvmField
    val dimmedColor: w_2 = Color(4282550004L)
        .let { w_2(it, it.copy(alpha = 0.4f)) }
}
