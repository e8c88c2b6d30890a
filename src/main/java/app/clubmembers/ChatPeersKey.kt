/*
 * Paging cursor for chat peers, plus whether the last page was reached.
 */
package app.clubmembers

import app.minis.pagination.PagingKey

data class ChatPeersKey(
    val apiKey: String?,
    val reachedTheEnd: Boolean,
) : PagingKey<String, ChatPeersKey> {
    override fun isEndReached() = reachedTheEnd
}
