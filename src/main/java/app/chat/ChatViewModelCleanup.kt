/*
 * When its Compose effect is disposed, this marks the chat view model as not listening and cancels
 * any listen job.
 */
package app.chat

import androidx.compose.runtime.DisposableEffectResult
import com.welnenia.ui.chat.ChatViewModel

class ChatViewModelCleanup(
  private val viewModel: ChatViewModel,
) : DisposableEffectResult {
  override fun dispose() {
    viewModel.isListening = false
    viewModel.listenJob?.cancel()
  }
}
