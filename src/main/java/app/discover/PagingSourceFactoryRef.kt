package app.discover

import app.hashtag.HashtagPagingSource

/**
 * Turns the receiver's createNewPagingSource into a function that takes no arguments.
 */
class PagingSourceFactoryRef(private val receiver: HashtagPagingSource<*>) : () -> Any? {
    override fun invoke(): Any? {
        //creates a fresh paging source on each call
        return receiver.createNewPagingSource()
    }
}
