/*
 * Scrolls the pager to the loaded item whose uuid equals query, or stores query in queryState when
 * none matches. Only items already in the snapshot are searched, and null placeholders never
 * match.
 */
package app.pager

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import app.state2.EntityId
import com.google.accompanist.pager.PagerState

class HomePagerScrollJob(
    private val items: LazyPagingItems<EntityId>,
    private val pagerState: PagerState,
    private val queryState: MutableState<String?>,
) {
    suspend fun run(query: String) {
        items.itemSnapshotList.indexOfFirst { it?.uuid == query }.let { position ->
            if (position != -1) {
                pagerState.scrollToPage(position, 0f)
            } else {
                queryState.value = query
            }
        }
    }
}
