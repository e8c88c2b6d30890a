/*
 * Provides a modifier that pads content below the status bar, using the current window insets.
 */
package picker

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

object IndicationModifier {
  // Pads the top by the status bar height
  internal fun Modifier.indication(): Modifier = composed {
    // Only the top edge is applied, because the sides and bottom come from the colorState
    // modifier.
    padding(rememberInsetsPaddingValues(insets=LocalWindowInsets.current.statusBars, applyStart=false, applyTop=true, applyEnd=false, applyBottom=false))
  }
}
