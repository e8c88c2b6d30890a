/*
 * Updates a chat through the API and stores the result. run wraps the updateChat call with
 * createCallState and returns a Flow of Resource. The side effect receives the call's result and
 * dispatches SetChatAndProfiles to the store. Null profiles become an empty list, so the store
 * never receives a null list.
 */
package app.clubmembers

import app.api.ChatApi
import app.chat.SetChatAndProfiles
import app.state2.WelneniaStore
import app.state2.ChatId
import app.ui.common.Resource
import app.ui.common.createCallState
import com.welnenia.apiClient.models.ChatInput
import kotlinx.coroutines.flow.Flow

class UpdateChatThunk(
  private val store: WelneniaStore,
  private val chatsApi: ChatApi) {
  fun run(input: Input): Flow<Resource<Unit>> {
    return createCallState(
      call = { chatsApi.updateChat(chatUUID = input.chatId.value, chatInput = input.chatInput) },
      sideEffect = {
        store.dispatch(
          action = SetChatAndProfiles(profiles = it.profiles.orEmpty(), chat = it.chat)
        )
      },
    )
  }

  data class Input(val chatInput: ChatInput, val chatId: ChatId)
}
