/*
 * Supplies the club members of one chat to Android Paging. Each paging source reads only the
 * store: it lists stored peers whose profiles are known, and uses FetchAction keys to signal when
 * a fetch should be scheduled. fetchPage requests the chat from the API with the stored peers
 * cursor. buildResult turns the response into supplement data plus a ChatPeersAction, which merges
 * the peers and saves the next cursor.
 */
package app.clubmembers

import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.ChatApi
import app.feed3.SupplementsAction
import app.api.NetworkResponse
import com.welnenia.apiClient.models.ApiError
import app.minis.pagination.AbstractRemoteMediator
import app.minis.pagination.FetchAction
import app.state2.Action
import app.state2.ActionSequence
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.ChatId
import com.welnenia.apiClient.models.FetchChatResponse

class ClubMembersPagingSource(
    val chatId: String,
    val store: WelneniaStore,
    val api: ChatApi,
) : AbstractRemoteMediator<FetchChatResponse, ChatPeersKey, ClubMemberItem>(store) {
    override fun createNewPagingSource(): PagingSource<FetchAction, ClubMemberItem> {
        val source = object : PagingSource<FetchAction, ClubMemberItem>() {
            override fun getRefreshKey(state: PagingState<FetchAction, ClubMemberItem>): FetchAction? {
                // Until a page has stored a cursor, a refresh starts with a fetch request instead
                // of reading the store.
                return if (store.state.chatsState.chats[ChatId(chatId)]?.peersCursor == null) {
                    FetchAction.ScheduleFetching
                } else {
                    FetchAction.GetFromStore
                }
            }

            override suspend fun load(params: LoadParams<FetchAction>): LoadResult<FetchAction, ClubMemberItem> {
                val remoteAction = params.key

                val state = store.state
                // A ScheduleFetching key yields an empty page with no next key. Any other key
                // yields every stored peer in one page, with ScheduleFetching as the next key for
                // appending.
                val items = if (remoteAction == FetchAction.ScheduleFetching) {
                    emptyList()
                } else {
                    val peers =
                        state.chatsState.chats[ChatId(chatId)]?.peers ?: emptyList()
                    peers.mapNotNull { peer ->
                        val profile = state.appData.profiles[peer.profileUUID]?.nano
                        // Peers whose profile is not yet in appData are left out of the list.
                        if (profile == null) null else ClubMemberItem(
                            peer,
                            profile,
                        )
                    }
                }
                return LoadResult.Page(
                    items,
                    null,
                    if (remoteAction == FetchAction.ScheduleFetching) {
                        null
                    } else {
                        FetchAction.ScheduleFetching
                    },
                )
            }
        }
        // Registered in pagingSources, a list held by the base class.
        pagingSources.add(source)
        return source
    }

    override suspend fun fetchPage(key: ChatPeersKey): NetworkResponse<FetchChatResponse, ApiError> {
        return api.getChat(chatId, key.apiKey.orEmpty())
    }

    override fun keyFromState(state: AppState): ChatPeersKey? {
        return state.chatsState.chats[ChatId(chatId)]?.peersCursor
    }

    override fun initialKey(): ChatPeersKey {
        return ChatPeersKey(
            null,
            false,
        )
    }

    /**
     * data is cast to FetchChatResponse without a check, so any other type throws. Peers come from
     * the supplement chat whose uuid matches, or are empty if there is none. Only a REFRESH load
     * replaces the stored peers.
     */
    override fun buildResult(data: Any?, key: ChatPeersKey, loadType: LoadType): Action {
        val response = data as FetchChatResponse
        val chat = response.supplementsPublic?.chats?.find { it.uuid == chatId }

        return ActionSequence(
            listOfNotNull(
                response.supplementsPublic?.let(::SupplementsAction),
                ChatPeersAction(
                    chatId = ChatId(chatId),
                    peers = chat?.peers ?: emptyList(),
                    cursor = response.data?.chatPeersCursor,
                    isRefresh = loadType == LoadType.REFRESH,
                )
            )
        )
    }
}
