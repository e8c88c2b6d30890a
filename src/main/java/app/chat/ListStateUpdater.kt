package app.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.q1_2

class ListStateUpdater(
  private val hostView: q1_2?,
  private val listState: MutableState<List<ChatAction>>,
  private val loadingState: MutableState<Boolean>,
) : (List<ChatAction>) -> Unit {
  /**
   * hostView may be null; the list is replaced whole and loadingState set true.
   */
  override fun invoke(list: List<ChatAction>) {
    hostView?.b()
    listState.value = list
    loadingState.value = true
  }
}
