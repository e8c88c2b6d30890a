package app.explore

import androidx.paging.PagingSource
import app.state2.EntityId
import app.minis.pagination.FetchAction

// Supplies a new feed paging source on each call.
class FeedPagingSourceFactory(private val receiver: FeedPagingSource) : () -> PagingSource<FetchAction, EntityId> {
    /**
     * Each call returns a new source that the mediator also keeps in pagingSources.
     */
    override fun invoke() = receiver.createNewPagingSource()
}
