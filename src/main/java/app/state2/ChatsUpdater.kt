/*
 * Runs ChatsStateUpdater for the given chats on the chats slice of AppState through
 * StateLens2.chatsLens.
 */
package app.state2

object ChatsUpdater : (AppState, List<Chat>) -> AppState {
    override fun invoke(state: AppState, chats: List<Chat>): AppState {
        val chatsLens = StateLens2.chatsLens
        return chatsLens.update(
            state = state,
            updater = ChatsStateUpdater(chats = chats)
        )
    }
}
