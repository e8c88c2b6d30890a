/*
 * Records a tag's post count from a TagInfo into optional hashtag content. When no content exists,
 * it creates content with no item ids and no paging key.
 */
package app.feed3

import app.hashtag.HashtagContent
import com.welnenia.apiClient.models.TagInfo

class HashtagContentUpdater(private val tagInfo: TagInfo) :
    (arrow.core.Option<HashtagContent>) -> arrow.core.Option<HashtagContent> {
    /**
     * The result is always Some. A None input passes null, so applyTagInfo builds new content from
     * tagInfo.count alone.
     */
    override fun invoke(oldHashtagContent: arrow.core.Option<HashtagContent>) =
        arrow.core.Some(
            when (oldHashtagContent) {
                is arrow.core.None -> applyTagInfo(null, tagInfo)
                is arrow.core.Some -> applyTagInfo(oldHashtagContent.value, tagInfo)
            },
        )
}

/**
 * The tag's post count from the search; the stored ids and paging key stay.
 */
fun applyTagInfo(content: HashtagContent?, tagInfo: TagInfo) =
    content?.copy(totalCount = tagInfo.count) ?: HashtagContent(itemIds = null, key = null, totalCount = tagInfo.count)
