package app.feed3

import app.api.uuid
import com.welnenia.apiClient.models.PublicNFTRepostMini
import kotlinx.collections.immutable.PersistentList

/**
 * The repost id list with the given reposts' ids added at its end.
 */
internal fun appendReposts(ids: PersistentList<String>, reposts: List<PublicNFTRepostMini>): PersistentList<String> =
    ids.addAll(reposts.map { it.uuid() })
