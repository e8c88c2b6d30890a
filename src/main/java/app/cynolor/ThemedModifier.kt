/*
 * Adds window-inset padding to the given modifier, built from two inset types of the current
 * LocalWindowInsets.
 */
package app.cynolor

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

@Composable
internal fun ThemedModifier(modifier: Modifier): Modifier {
    val insets = LocalWindowInsets.current
    val start = insets.b()
    val end = insets.a()
    // Both inset types combined; applied on every side except the top
    val combined = remember(start, end) { derivedWindowInsetsTypeOf(start, end) }

    // The padding goes after the caller's modifier chain, so it sits inside anything set earlier.
    return modifier
        .padding(
            rememberInsetsPaddingValues(combined, true, false, true, true)
        )
}
