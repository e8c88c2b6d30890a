/*
 * Extends a Modifier through d_2.w0 with values that b_2.C builds from the theme's b() and a()
 * results.
 */
package app.mysterybox.tieredition

import app.util.b_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import o3.d_2
import oh.f_2
import app.insets.q_2

object ThemedPaddingModifier : @Composable Modifier.() -> Modifier {
    @Composable
    override operator fun invoke(modifier: Modifier): Modifier {
        val theme = q_2.a_5.current
        val start = theme.b()
        val end = theme.a()
        // Keyed on both inputs, so the values are rebuilt only when either one changes.
        val values = remember(start, end) {
            b_2.C(start, end)
        }
        // The flags are the opposite of ContentPaddingModifier's.
        return d_2.w0(modifier, f_2.T(values, true, false, true, true))
    }
}
