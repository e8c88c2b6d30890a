/*
 * Runs the update-chat thunk for a chat with a ChatInput built from null, through the view model's
 * message store, and collects the resulting resource states.
 */
package app.chat

import app.chat.mute.toChatInput
import app.ui.common.Resource
import app.ui.common.ShowToastAction
import app.clubmembers.UpdateChatThunk
import app.state2.ChatId
import com.welnenia.ui.chat.ChatViewModel
import kotlinx.coroutines.flow.FlowCollector

class UnMuteCoroutine constructor(
  private val viewModel: ChatViewModel,
  private val chatId: String
) {

  suspend operator fun invoke() {
    viewModel.messageStore.run(UpdateChatThunk.Input(
      chatInput = null.toChatInput(),
      chatId = ChatId(chatId),
    )).collect(UnMuteCollector(viewModel))
  }

  private class UnMuteCollector(
    private val viewModel: ChatViewModel,
  ) : FlowCollector<Resource<Unit>> {
    override suspend fun emit(value: Resource<Unit>) {
      // Unlike MuteCoroutine, only isBlocked tracks progress here. It is true while the result is
      // Empty, and an Error is shown as a toast.
      viewModel.isBlocked.value = value is Resource.Empty
      if (value is Resource.Error) {
        viewModel.store.dispatch(ShowToastAction(value.message, 2))
      }
    }
  }
}
