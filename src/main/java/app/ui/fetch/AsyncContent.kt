/*
 * Chooses which composable to show for a fetch result: an error retry button comes first, then the
 * fetched data, then a spinner for the Empty state, with a second helper that maps each call state
 * to its own slot.
 */
package app.ui.fetch

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.common.Resource

@Composable
fun <CallOf, T> contentForState(
  callState: Resource<CallOf>,
  data: T?,
  retry: () -> Unit,
  textColor: Color,
  fetchedContent: @Composable (T) -> Unit) {
  // Order matters here: an error shows the retry button even if earlier data is held, and non-null
  // data takes priority over the Empty spinner. Any other state with null data draws nothing.
  when {
    callState is Resource.Error ->
      actionButton(callState.message, textColor, retry)
    data != null ->
      fetchedContent(data)
    callState is Resource.Empty ->
      loadingIndicator()
    else -> Unit
  }
}

@Composable
fun contentForCallState(
  callState: Resource<Unit>,
  inProgressContent: @Composable () -> Unit,
  errorContent: @Composable () -> Unit,
  idleContent: @Composable () -> Unit,
  fetchedContent: @Composable () -> Unit
) {
  when (callState) {
    is Resource.Loading -> idleContent()
    is Resource.Empty -> inProgressContent()
    is Resource.Error -> errorContent()
    is Resource.Fetched -> fetchedContent()
  }
}
