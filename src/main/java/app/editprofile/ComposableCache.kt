package app.editprofile

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.ui.common.AppTypography

internal object ComposableCache {
  // Decoration for the handle field: an "@" in front of the text field.
  val content: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
    Row(verticalAlignment = Alignment.CenterVertically) {
      Text(text = "@", style = AppTypography.body)
      // A text field decoration must call innerTextField exactly once; here it draws the text
      // after the "@".
      innerTextField()
    }
  }
}
