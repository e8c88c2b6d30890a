package app.chat

import app.feed3.updateProfiles
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.ChatMessageUpdater
import app.state2.chatsState
import com.welnenia.apiClient.models.ChatMessageResponse

class ApplyChatMessage(private val chatId: String, private val message: ChatMessageResponse) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val profiles = updateProfiles(state, message.profiles)
        return message.message?.let{m->
            AppState.chatsState.modify(profiles, ChatMessageUpdater(chatId, m))
        } ?: profiles
    }
}
