/*
 * Action that merges a batch of profiles into state and then writes the chat on top when one is
 * given. With a null chat, only the profile update is applied.
 */
package app.chat

import app.feed3.updateProfiles
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.updateChat
import com.welnenia.apiClient.models.ChatPublic
import com.welnenia.apiClient.models.ProfilePublic

class SetChatAndProfiles(
    private val chat: ChatPublic?,
    private val profiles: List<ProfilePublic>,
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return state.updateProfiles(profiles).let { state1->
            chat?.let{state1.updateChat(it)}?:state1
        }
    }
}
