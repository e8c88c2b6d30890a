/*
 * Converts the tags of a search response into hashtag UI models, and returns an empty list when
 * tags is null.
 */
package app.ui.usersPicker

import app.explore.ui.HashtagUiModel
import app.state2.WelneniaStore
import com.welnenia.apiClient.models.SearchResults

object SearchResultsTagsMapper: (SearchResults, WelneniaStore) -> List<HashtagUiModel> {
    override fun invoke(searchResults: SearchResults, store: WelneniaStore): List<HashtagUiModel> =
        searchResults.tags?.map(::toTagUiModel) ?: listOf()
}
