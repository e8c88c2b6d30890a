package app.feed3

import app.hashtag.HashtagContent
import com.welnenia.apiClient.models.TagInfo

/**
 * Always produces hashtag content, building it from tagInfo alone when none existed.
 */
class HashtagContentUpdater(private val tagInfo: TagInfo) :
    (g5.c_2<HashtagContent>) -> g5.c_2<HashtagContent> {
    /**
     * A g5.b_2 input passes null, so applyTagInfo starts without any earlier content.
     */
    override fun invoke(oldHashtagContent: g5.c_2<HashtagContent>) =
        g5.d_2(
            when (oldHashtagContent) {
                is g5.b_2 -> applyTagInfo(null, tagInfo)
                is g5.d_2 -> applyTagInfo(oldHashtagContent.a, tagInfo)
            },
        )
}
