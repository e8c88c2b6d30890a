/*
 * Scores a UiPost as an integer; ZeroScoreRule always gives 0, and CoverImageScoreRule gives 1
 * only when nftOffer is non-null.
 */
package app.pager

import app.state2.UiPost

interface PostScoreRule {
    fun score(post: UiPost): Int

    object PostRules {
        internal val zeroRule = ZeroScoreRule()
        internal val coverRule = CoverImageScoreRule()

        internal class CoverImageScoreRule : PostScoreRule {
            override fun score(post: UiPost) =
                if (post.nftOffer != null) 1 else 0
        }

        internal class ZeroScoreRule : PostScoreRule {
            override fun score(post: UiPost) = 0
        }
    }
}
