package app.colors

import androidx.compose.foundation.text.selection.TextSelectionColors as w_2
import kotlin.jvm.internal.Lambda

object LazyThemeColors : Lambda<w_2>(0), Function0<w_2> {
    /**
     * Reading ThemeColors here starts its initialization if it has not run yet.
     */
    override fun invoke(): w_2 {
        return ThemeColors.dimmedColor;
    }
}
