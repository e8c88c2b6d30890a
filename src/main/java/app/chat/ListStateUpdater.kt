/*
 * Applies a new chat action list as a callback. It hides the keyboard when a controller exists,
 * stores the list, then sets loading to true.
 */
package app.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

class ListStateUpdater(
  private val hostView: SoftwareKeyboardController?,
  private val listState: MutableState<List<ChatAction>>,
  private val loadingState: MutableState<Boolean>,
) : (List<ChatAction>) -> Unit {
  override fun invoke(list: List<ChatAction>) {
    hostView?.hide()
    listState.value = list
    loadingState.value = true
  }
}
