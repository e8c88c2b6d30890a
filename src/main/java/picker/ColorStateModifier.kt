/*
 * Supplies a modifier extension that keeps content clear of the keyboard and navigation bars,
 * using the composition's window insets.
 */
package picker

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

object ColorStateModifier {
  // Pads start, end and bottom by the navigation bars combined with the keyboard
  internal fun Modifier.colorState(): Modifier = composed {
    val ime = LocalWindowInsets.current.ime
    val navigationBars = LocalWindowInsets.current.navigationBars
    // Keyed on both inset objects, so the combined insets are derived again only when either one
    // changes.
    val combinedInsets = remember(ime, navigationBars) { derivedWindowInsetsTypeOf(ime, navigationBars) }
    // The top edge is left out because the status bar padding comes from the indication modifier.
    padding(rememberInsetsPaddingValues(insets=combinedInsets, applyStart=true, applyTop=false, applyEnd=true, applyBottom=true))
  }
}
