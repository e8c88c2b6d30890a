/*
 * Paging key holding the server's next-page cursor and whether the last page was reached.
 */
package app.minis.pagination

public data class PagingCursor(
    val apiKey: String?,
    val reachedTheEnd: Boolean
) : PagingKey<String, PagingCursor> {
    override fun isEndReached(): Boolean {
        return reachedTheEnd
    }

    override fun toString(): String {
        return "Cursor(apiKey=$apiKey, reachedTheEnd=$reachedTheEnd)"
    }
}
