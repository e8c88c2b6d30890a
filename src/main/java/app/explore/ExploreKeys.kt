package app.explore

import app.minis.pagination.PagingKey
import java.io.Serializable

// Pages beyond 100 count as the end of the explore listing.
data class ExploreKeys(val currentKey: Int) : PagingKey<Int, ExploreKeys>, Serializable {
    /**
     * Page 100 is still loaded; 101 is the first key that marks the end.
     */
    val reachedTheEnd = currentKey > 100

    override fun isEndReached() = reachedTheEnd
}
