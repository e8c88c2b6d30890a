package app.feed3

import app.api.uuid
import com.welnenia.apiClient.models.PublicNFTRepostMini

/**
 * Adds each repost to the map under its uuid().
 */
class RepostsMapBuilder(private val reposts: List<PublicNFTRepostMini>) :
    (kotlinx.collections.immutable.PersistentMap<String, PublicNFTRepostMini>) -> kotlinx.collections.immutable.PersistentMap<String, PublicNFTRepostMini> {
    override fun invoke(map: kotlinx.collections.immutable.PersistentMap<String, PublicNFTRepostMini>) =
        map.a()
            .run {
                // Reposts sharing a uuid collapse to one entry, with the later one kept.
                reposts.forEach {
                    put(it.uuid(), it)
                }
                build()
            }
}
