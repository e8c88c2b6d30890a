/*
 * Pads the start, end and bottom edges by the navigation bars and the keyboard, combined into one
 * insets type. The top edge is left unpadded.
 */
package app.chat

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

object ThemedComposedModifier {
  fun apply(
    modifier: Modifier,
  ): Modifier = modifier.composed {
    val currentValue = LocalWindowInsets.current
    val firstType = currentValue.navigationBars
    val secondType = currentValue.ime
    // The combined type is remembered and rebuilt only when either source insets object changes.
    val insetsSpec = remember(firstType, secondType) { derivedWindowInsetsTypeOf(
      firstType,
      secondType,
    ) }

    padding(rememberInsetsPaddingValues(insetsSpec, applyStart = true, applyTop = false, applyEnd = true, applyBottom = true))
  }
}
