/*
 * Reducer action that merges one fetched page of chat peers into the stored chat. A refresh
 * replaces the peer list, and any other page updates or adds peers by profile UUID. It then stores
 * the next page cursor.
 */
package app.clubmembers

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.ChatId
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.toPersistentSet
import com.welnenia.apiClient.models.ChatPeerPublic
import kotlinx.collections.immutable.mutate

class ChatPeersAction(
    val chatId: ChatId,
    val peers: List<ChatPeerPublic>,
    val cursor: String?,
    val isRefresh: Boolean,
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // If the chat is not in state, the page is dropped and the state is returned unchanged.
        val chat = state.chatsState.chats[chatId] ?: return state
        return state.copy(chatsState = state.chatsState.copy(chats = state.chatsState.chats.put(chatId, chat.run {

                // Incoming peers that share a profileUUID collapse to the first one, so a single
                // page cannot add the same member twice.
                val distinctCpp = this@ChatPeersAction.peers.distinctBy { it.profileUUID }
                val peers = if (isRefresh) {
                    distinctCpp.toPersistentSet()
                } else {
                    // Index of each stored peer by profileUUID. For example, stored [A, B] and
                    // page [B', C] give [A, B', C]: B is replaced in place and C is appended.
                    val peerIds = this.peers
                        .mapIndexed { index, chatPeer -> Pair(chatPeer.profileUUID, index) }
                        .toMap()
                    this.peers.toMutableList().apply {
                        distinctCpp.forEach { cpp ->
                            val index = peerIds.get(cpp.profileUUID)
                            if (index == null) {
                                add(cpp)
                            } else {
                                set(index, cpp)
                            }
                        }
                    }.toPersistentSet()
                }
                // A missing cursor or one marked "EOF" means there are no more pages.
                val reachedEnd = cursor == null || cursor.contains("EOF")
                copy(
                    peers = peers,
                    activePeerCount = null,
                    peersCursor = ChatPeersKey(
                        cursor,
                        reachedTheEnd = reachedEnd,
                    )
                )
            })))
    }
}
