package app.feed3

import app.collections.IdSet
import app.state2.EntityId.PostId
import com.welnenia.apiClient.models.PublicNFTRepostMini
import kotlinx.collections.immutable.persistentSetOf

/**
 * Adds the given reposts' post ids to an owner's collection, creating it when it is absent.
 */
class RepostsReplacer(private val reposts: List<PublicNFTRepostMini>) :
    (arrow.core.Option<IdSet<PostId>>) -> arrow.core.Option<IdSet<PostId>> {
    /**
     * A None input starts from an empty set; the result is always Some.
     */
    override fun invoke(maybeIds: arrow.core.Option<IdSet<PostId>>) =
        arrow.core.Some(
            when (maybeIds) {
                is arrow.core.None -> persistentSetOf()
                is arrow.core.Some -> maybeIds.value
            }.addAll(reposts.map { PostId(it.postUUID) }),
        )
}
