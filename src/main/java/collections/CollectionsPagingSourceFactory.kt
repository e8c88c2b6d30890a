/*
 * Lets a Pager ask the mediator for sources: each time this function object is invoked, it
 * delegates to createNewPagingSource on the mediator.
 */
package collections

import androidx.paging.PagingSource
import app.minis.pagination.AbstractRemoteMediator
import app.minis.pagination.FetchAction

/**
 * Pager's source factory for a mediator: each call returns a new source that the mediator also
 * keeps in pagingSources.
 */
class CollectionsPagingSourceFactory<Value : Any>(
    private val receiver: AbstractRemoteMediator<*, *, Value>
) : () -> PagingSource<FetchAction, Value> {
    override fun invoke() = receiver.createNewPagingSource()
}
