/*
 * Supplies ThemeColors.dimmedColor as the default when ThemeColors.theme has no provided value.
 */
package app.colors

import androidx.compose.foundation.text.selection.TextSelectionColors
import kotlin.jvm.internal.Lambda

object LazyThemeColors : Lambda<TextSelectionColors>(0), Function0<TextSelectionColors> {
    override fun invoke(): TextSelectionColors {
        return ThemeColors.dimmedColor;
    }
}
