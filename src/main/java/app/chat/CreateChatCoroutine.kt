/*
 * Creates a direct-message chat between the user's own id and another profile. Once the chat
 * exists, it hands the new id to the chat state, the paging mediator and sendMessage. invoke sends
 * a ChatInput to the repository and collects the resulting flow. The collector mirrors each state
 * into the view model, and it acts further only on a fetched chat that carries a uuid.
 */
package app.chat

import app.domain.ChannelType
import app.ui.common.Resource
import app.util.showResult
import com.welnenia.apiClient.models.ChatInput
import com.welnenia.apiClient.models.ChatResponse
import com.welnenia.ui.chat.ChatViewModel
import kotlinx.coroutines.flow.FlowCollector

class CreateChatCoroutine(
  private val viewModel: ChatViewModel,
  private val request: ChatListItem.Direct,
  private val mediator: ChatPagingMediator,
  private val chatId: String
) {
  suspend operator fun invoke() {
    val repository = viewModel.chatRepository
    // This local request shadows the constructor's Direct item.
    val request = ChatInput(ChannelType.dm, listOf(request.myUUID, request.profileId))
    val callFlow = repository.createChat(request)

    callFlow.collect(CreateChatCollector(viewModel, mediator, chatId))

  }

  private class CreateChatCollector(
    private val viewModel: ChatViewModel,
    private val mediator: ChatPagingMediator,
    private val chatId: String
  ) : FlowCollector<Resource<ChatResponse>> {
    override suspend fun emit(value: Resource<ChatResponse>) {
      showResult(value, viewModel.resultHandler)

      // isSending is true only while the resource is Empty, so it clears on both a fetch and an
      // error.
      viewModel.isSending.value = value is Resource.Empty
      if (value is Resource.Fetched) {
        val it = value.data
        viewModel.inputText.value = ""
        val newChatId = it.chat?.uuid
        if (newChatId != null) {
          (viewModel.chatState.value as? Resource.Fetched)?.let { fetched ->
            viewModel.chatState.value = Resource.Fetched(fetched.data.copy(chatId = newChatId))
          }
          // The id is set before the reset, so any later load pages the new chat instead of ending
          // at once on a null or old id.
          mediator.chatId = newChatId
          mediator.resetMediators()
          viewModel.sendMessage(chatId, newChatId, mediator)
          // Listening restarts only if it was already on, so it picks up the new chat.
          if (viewModel.isListening) {
            viewModel.startListeningForNewMessages()
          }
        }
      }
    }
  }
}
