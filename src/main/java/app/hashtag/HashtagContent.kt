/*
 * Holds a hashtag's loaded item ids, its paging key and total count, each possibly null.
 */
package app.hashtag

import app.state2.EntityId
import java.io.Serializable
import kotlinx.collections.immutable.PersistentList

data class HashtagContent(
    val itemIds: PersistentList<EntityId>?,
    val key: HashtagKey?,
    val totalCount: Int?
) : Serializable
