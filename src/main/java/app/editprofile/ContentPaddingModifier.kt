package app.editprofile

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads the top edge for the status bar.
internal val ContentPaddingModifier: @Composable Modifier.() -> Modifier = {
  padding(rememberInsetsPaddingValues(LocalWindowInsets.current.statusBars, applyStart = false,
      applyTop = true, applyEnd = false, applyBottom = false))
}
