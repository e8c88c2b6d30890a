/*
 * Runs a local tag search: it finds stored hashtags whose text equals the query, ignoring case,
 * and turns them into hashtag UI models.
 */
package app.ui.usersPicker

import app.explore.ui.HashtagUiModel
import app.state2.WelneniaStore
import com.welnenia.apiClient.models.TagInfo

object SearchTagsFilter: (String, WelneniaStore) -> List<HashtagUiModel> {
    override fun invoke(q: String, store: WelneniaStore): List<HashtagUiModel> {
        val existingTags = store.getState().appData.hashtags
        // Only whole-text matches count, so "kot" does not match a stored "kotlin", but "KOTLIN"
        // does.
        val tagsFromDatabase = existingTags.mapNotNull { (tag, content) ->
            if(tag.asString.equals(q, ignoreCase = true)) { tag to content }
            else { null }
        }
        // A stored tag without a totalCount shows a count of 0.
        val tagInfos = tagsFromDatabase.map { (tag, content) -> TagInfo(tag = tag.asString, count = content.totalCount ?: 0) }
        return tagInfos.map(::toTagUiModel)
    }
}
