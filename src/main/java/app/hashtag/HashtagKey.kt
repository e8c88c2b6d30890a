/*
 * Paging key for one hashtag timeline; the end comes from the stored reachedTheEnd flag.
 */
package app.hashtag

import app.minis.pagination.PagingKey
import java.io.Serializable

data class HashtagKey(
    val hashtag: Hashtag,
    val reachedTheEnd: Boolean,
    val apiKey: Int
) : PagingKey<Int, HashtagKey>, Serializable {
    override fun isEndReached() = reachedTheEnd
}
