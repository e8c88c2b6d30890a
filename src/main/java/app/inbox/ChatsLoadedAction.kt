/*
 * A reducer action that merges the loaded profiles into app state first and then folds each chat
 * into the result in list order, so each chat update sees the state left by the ones before it.
 */
package app.inbox

import app.feed3.updateProfiles
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.updateChat
import com.welnenia.apiClient.models.ChatPublic
import com.welnenia.apiClient.models.ProfilePublic

class ChatsLoadedAction(
    private val chats: List<ChatPublic>,
    private val profiles: List<ProfilePublic>
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // With an empty chat list, the fold returns the profile-updated state unchanged.
        return state.updateProfiles(profiles = profiles).updateChats(chats)
    }
}

/**
 * Each listed chat is stored as a single chat update would store it.
 */
private fun AppState.updateChats(chats: List<ChatPublic>): AppState = chats.fold(this) { state, chat -> state.updateChat(chat) }
