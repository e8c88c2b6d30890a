/*
 * Paging source that serves a chat's messages from the store rather than the network, using
 * FetchAction values as keys. A load with any key other than ScheduleFetching returns the chat's
 * cached messages, sorted by seqid and limited to text messages with non-blank text. A
 * ScheduleFetching load returns an empty page. No page ever has a next key.
 */
package app.chat

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.minis.pagination.FetchAction
import app.state2.AppState
import app.state2.ChatId
import com.welnenia.apiClient.models.ChatMessagePublic

class ChatMessagesFetcher(
    private val source: ChatPagingMediator,
) : PagingSource<FetchAction, ChatMessagePublic>() {
    override suspend fun load(params: LoadParams<FetchAction>): LoadResult<FetchAction, ChatMessagePublic> {
        val scheduleFetching = FetchAction.ScheduleFetching
        // With no chat id set, the page is empty and has no keys, so paging stops there.
        val chatId = source.chatId ?: return LoadResult.Page(emptyList(), null, null)
        val key = params.key
        val messages = if(key == scheduleFetching){
            emptyList()
        }else {
            (source.store.state as AppState).chatsState.messages[ChatId(chatId)]?.sortedWith(ChatMessageByTime())?.filter {
                it.isText() && !it.text.isNullOrBlank()
            } ?: emptyList()
        }
        // a page read from the store is followed by a scheduled fetch
        val prevKey = if(key == scheduleFetching) null else scheduleFetching
        return LoadResult.Page(messages, prevKey, null)
    }

    /**
     * A refresh always reads from the store again.
     */
    override fun getRefreshKey(state: PagingState<FetchAction, ChatMessagePublic>): FetchAction = FetchAction.GetFromStore
    class ChatMessageByTime : Comparator<ChatMessagePublic> {
        override fun compare(o: ChatMessagePublic, p1: ChatMessagePublic): Int =
            compareValues(o.seqid, p1.seqid)

    }
}
