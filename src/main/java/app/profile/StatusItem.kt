/*
 * Renders a lazy-list row that shows a Resource error's message as a centred retry button.
 */
package app.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.common.Resource
import app.ui.fetch.actionButton

/**
 * The state must be a Resource.Error when invoked.
 */
class StatusItem(
  val padding: Dp,
  val state: Resource<*>,
  val onRetry: () -> Unit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // Padding is applied before the width fill, so the row fills the width left after padding.
    val paddingModifier = Modifier
        .padding(padding)
        .fillMaxWidth()
    Box(
        modifier = paddingModifier,
        contentAlignment = Alignment.Center
    ) {
      // Any other Resource state fails this cast with ClassCastException.
      actionButton((state as Resource.Error).message, onClick = { onRetry() })
    }
  }
}
