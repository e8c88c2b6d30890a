/*
 * Cursor for the next collections page, plus whether the last page has already arrived.
 */
package app.data.paging

import app.minis.pagination.PagingKey

data class CollectionsPagingKey(
    val apiKey: String?,
    val reachedTheEnd: Boolean
) : PagingKey<String?, CollectionsPagingKey> {
    override fun isEndReached(): Boolean {
        return reachedTheEnd
    }
}
