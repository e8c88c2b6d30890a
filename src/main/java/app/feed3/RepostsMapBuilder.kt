/*
 * The inserts go through the map's builder, so each call yields one new persistent map.
 */
package app.feed3

import app.state2.EntityId.PostId
import com.welnenia.apiClient.models.PublicNFTRepostMini

/**
 * Adds each repost to the map under its post's id.
 */
class RepostsMapBuilder(private val reposts: List<PublicNFTRepostMini>) :
    (kotlinx.collections.immutable.PersistentMap<PostId, PublicNFTRepostMini>) -> kotlinx.collections.immutable.PersistentMap<PostId, PublicNFTRepostMini> {
    override fun invoke(map: kotlinx.collections.immutable.PersistentMap<PostId, PublicNFTRepostMini>) =
        map.builder()
            .run {
                reposts.forEach {
                    // Reposts of the same post share one key, so only the last of them in the list
                    // is kept.
                    put(PostId(it.postUUID), it)
                }
                // build() gives the new map, and the map that was passed in is left unchanged.
                build()
            }
}
