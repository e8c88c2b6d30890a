/*
 * Forwards a chat-list response to the holder's store as a ChatsLoadedAction, using an empty
 * profile list when the response has none.
 */
package app.inbox

import com.welnenia.apiClient.models.ChatListResponse

class ChatListResponseHandler(private val stateHolder: FetchChatsThunk) : Function1<ChatListResponse, Unit> {
    override fun invoke(response: ChatListResponse) {
        stateHolder.store.dispatch(ChatsLoadedAction(response.chats, response.profiles.orEmpty()))
    }
}
