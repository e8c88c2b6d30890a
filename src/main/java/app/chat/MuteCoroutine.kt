/*
 * Updates a chat with the ChatInput built from the chosen SubmitMode. invoke runs the update-chat
 * thunk through the view model's message store for that chat and collects the resulting resource
 * states.
 */
package app.chat

import app.chat.mute.SubmitMode
import app.chat.mute.toChatInput
import app.ui.common.Resource
import app.ui.common.ShowToastAction
import app.clubmembers.UpdateChatThunk
import app.state2.ChatId
import com.welnenia.ui.chat.ChatViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sets the mute period from target.
 */
class MuteCoroutine constructor(
  private val viewModel: ChatViewModel,
  private val target: SubmitMode,
  private val chatId: String
) {

  suspend operator fun invoke() {
    viewModel.messageStore.run(UpdateChatThunk.Input(
      chatInput = target.toChatInput(),
      chatId = ChatId(chatId),
    )).collect(MuteCollector(viewModel))
  }

  private class MuteCollector(
    private val viewModel: ChatViewModel,
  ) : FlowCollector<Resource<Unit>> {
    override suspend fun emit(value: Resource<Unit>) {
      // Loading and paging refresh are both true only while the result is Empty. Any other state
      // turns them off.
      viewModel.isLoading.value = value is Resource.Empty
      viewModel.pagingRefresh.value = value is Resource.Empty
      // An Error also shows its message as a toast.
      if (value is Resource.Error) {
        viewModel.store.dispatch(ShowToastAction(value.message, 2))
      }
    }
  }
}
