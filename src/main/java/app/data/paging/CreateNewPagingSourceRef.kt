/*
 * Wraps a collections mediator's createNewPagingSource as a no-argument function, so each call
 * builds a new source.
 */
package app.data.paging

import androidx.paging.PagingSource
import app.minis.pagination.FetchAction

class CreateNewPagingSourceRef<V : Any>(
    private val receiver: CollectionsPagingSource<V>
) : Function0<PagingSource<FetchAction, V>> {
    override fun invoke(): PagingSource<FetchAction, V> {
        return receiver.createNewPagingSource()
    }
}
