package app.editprofile

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads the start, end and bottom edges for the navigation bars and the keyboard.
internal val ThemeColorModifier: @Composable Modifier.() -> Modifier = {
  val navigationBars = LocalWindowInsets.current.navigationBars
  val ime = LocalWindowInsets.current.ime
  val insets = remember(navigationBars, ime) { derivedWindowInsetsTypeOf(navigationBars, ime) }
  padding(rememberInsetsPaddingValues(insets, applyStart = true, applyTop = false,
      applyEnd = true, applyBottom = true))
}
