/*
 * Adds a batch of reposts to a persistent map keyed by the uuid() string of each repost.
 */
package app.feed3

import app.api.uuid
import com.welnenia.apiClient.models.PublicNFTRepostMini

class RepostsByIdIndexer(
    private val reposts: List<PublicNFTRepostMini>,
) : (kotlinx.collections.immutable.PersistentMap<String, PublicNFTRepostMini>) -> kotlinx.collections.immutable.PersistentMap<String, PublicNFTRepostMini> {
    /**
     * One builder collects all the puts, and one new map is produced per call.
     */
    override fun invoke(map: kotlinx.collections.immutable.PersistentMap<String, PublicNFTRepostMini>) =
        map.builder()
            .run {
                reposts.forEach {
                    // A later repost with the same key replaces the earlier one.
                    put(it.uuid(), it)
                }
                build()
            }
}
