package app.hashtag

import app.state2.EntityId
import java.io.Serializable
import kotlinx.collections.immutable.PersistentList as c_2

/**
 * key is what HashtagPagingSource.keyFromState reads to continue paging this hashtag.
 */
data class HashtagContent(
    val itemIds: c_2<EntityId>?,
    val key: HashtagKey?,
    val totalCount: Int?
) : Serializable
