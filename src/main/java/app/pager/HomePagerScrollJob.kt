package app.pager

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import app.state2.EntityId

/**
 * Searches only the loaded snapshot. Null placeholders never match, so an id that is not loaded
 * yet falls through to storing the query.
 */
class HomePagerScrollJob(
    private val items: LazyPagingItems<EntityId>,
    private val pagerState: ya.i_2,
    private val queryState: MutableState<String>,
) {
    suspend fun run(query: String) {
        items.itemSnapshotList.indexOfFirst { it?.uuid == query }.let { position ->
            if (position != -1) {
                pagerState.h(position, 0f)
            } else {
                queryState.value = query
            }
        }
    }
}
