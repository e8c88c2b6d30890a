/*
 * Applies a chat update to the app state by running a ChatStateUpdate for the given chat through
 * Lens3.modify with a LensCodec built from the APP_STATE selector and SET_APP_STATE_LOCAL reducer.
 */
package app.state2

import com.welnenia.apiClient.models.ChatPublic
import lensutil.LensCodec
import optics.Lens3

object ChatUpdater: (AppState, ChatPublic) -> AppState {
    override fun invoke(state: AppState, chat: ChatPublic): AppState {
        val selector = StateSelector2.APP_STATE
        val reducer = ReducerFunction.SET_APP_STATE_LOCAL
        // The result is cast back to AppState, so any other returned type throws
        // ClassCastException.
        return Lens3.modify(
            LensCodec.of(selector, "get", reducer, "set", selector, reducer),
            state,
            ChatStateUpdate(chat)
        ) as AppState
    }
}
