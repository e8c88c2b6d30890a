package app.feed3

import com.welnenia.apiClient.models.PublicNFTRepostMini

/**
 * Adds the given reposts to a repost id list, creating the list when it is absent.
 */
class RepostsReplacer(private val reposts: List<PublicNFTRepostMini>) :
    (g5.c_2<ol.c_2<String>>) -> g5.c_2<ol.c_2<String>> {
    /**
     * A g5.b_2 input starts from pl.g.x; the result is always a g5.d_2.
     */
    override fun invoke(maybePersistentList: g5.c_2<ol.c_2<String>>) =
        g5.d_2(
            appendReposts(
                when (maybePersistentList) {
                    is g5.b_2 -> pl.g.x
                    is g5.d_2 -> maybePersistentList.a
                },
                reposts,
            ),
        )
}
