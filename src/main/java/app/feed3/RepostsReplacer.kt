package app.feed3

import com.welnenia.apiClient.models.PublicNFTRepostMini

/**
 * Adds the given reposts to a repost id list, creating the list when it is absent.
 */
class RepostsReplacer(private val reposts: List<PublicNFTRepostMini>) :
    (arrow.core.Option<kotlinx.collections.immutable.PersistentList<String>>) -> arrow.core.Option<kotlinx.collections.immutable.PersistentList<String>> {
    /**
     * A g5.b_2 input starts from pl.g.x; the result is always a g5.d_2.
     */
    override fun invoke(maybePersistentList: arrow.core.Option<kotlinx.collections.immutable.PersistentList<String>>) =
        arrow.core.Some(
            appendReposts(
                when (maybePersistentList) {
                    is arrow.core.None -> pl.g.x
                    is arrow.core.Some -> maybePersistentList.a
                },
                reposts,
            ),
        )
}
