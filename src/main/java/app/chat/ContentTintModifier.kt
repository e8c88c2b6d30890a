package app.chat

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

object ContentTintModifier {
  fun apply(
    modifier: Modifier,
  ): Modifier = modifier.composed {
    val insets = LocalWindowInsets.current
    // Pads only the top edge by the status bars; start, end and bottom stay unpadded.
    padding(rememberInsetsPaddingValues(insets.statusBars, applyStart = false, applyTop = true, applyEnd = false, applyBottom = false))
  }
}
