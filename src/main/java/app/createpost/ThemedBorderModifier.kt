/*
 * Supplies a modifier that keeps content clear of both the on-screen keyboard and the navigation
 * bars.
 */
package app.createpost

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads start, end and bottom by the union of two window inset types
fun Modifier.themedBorder(): Modifier = composed {
    val first = LocalWindowInsets.current.ime
    val second = LocalWindowInsets.current.navigationBars
    // Keyed on both inset objects, so the derived type is rebuilt only when either of them
    // changes.
    val combined = remember(first, second) {
        derivedWindowInsetsTypeOf(first, second)
    }
    // The flags are in start, top, end, bottom order, so the top edge gets no inset padding.
    padding(rememberInsetsPaddingValues(combined, true, false, true, true))
}
