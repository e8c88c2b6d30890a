package app.discover

import androidx.paging.PagingSource
import app.hashtag.HashtagPagingSource
import app.minis.pagination.FetchAction

/**
 * Turns the receiver's createNewPagingSource into a function that takes no arguments.
 */
class PagingSourceFactoryRef<V : Any>(private val receiver: HashtagPagingSource<V>) : () -> PagingSource<FetchAction, V> {
    override fun invoke(): PagingSource<FetchAction, V> {
        //creates a fresh paging source on each call
        return receiver.createNewPagingSource()
    }
}
