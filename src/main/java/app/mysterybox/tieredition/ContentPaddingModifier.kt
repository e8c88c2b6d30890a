/*
 * Extends a Modifier through d_2.w0 with padding values from the current theme; reading
 * q_2.a_5.current ties it to composition.
 */
package app.mysterybox.tieredition

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import o3.d_2
import oh.f_2
import app.insets.q_2

object ContentPaddingModifier : @Composable Modifier.() -> Modifier {
    @Composable
    override operator fun invoke(modifier: Modifier): Modifier {
        val theme = q_2.a_5.current
        // Only the second of the four flags is true here.
        return d_2.w0(modifier, f_2.T(theme.c(), false, true, false, false))
    }
}
