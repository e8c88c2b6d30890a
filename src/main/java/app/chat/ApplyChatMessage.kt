/*
 * Reduces one received chat message into app state. Profiles bundled with the response are merged
 * first, and then the message, if present, is applied to this chat's state.
 */
package app.chat

import app.feed3.updateProfiles
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.ChatMessageUpdater
import com.welnenia.apiClient.models.ChatMessageResponse

class ApplyChatMessage(private val chatId: String, private val message: ChatMessageResponse) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Profiles are kept even when the message body is null, because the null case returns this
        // merged state.
        val profiles = state.updateProfiles(message.profiles)
        return message.message?.let{m->
            profiles.copy(chatsState = ChatMessageUpdater(chatId, m)(profiles.chatsState))
        } ?: profiles
    }
}
