/*
 * Builds the store action that applies a search response's tags, and uses an empty list when the
 * response has none.
 */
package app.ui.usersPicker

import app.state2.Action
import app.state2.ApplyTagsAction
import com.welnenia.apiClient.models.SearchResults

object TagsFromSearchResults: (SearchResults) -> Action {
    override fun invoke(searchResults: SearchResults): Action {
        val tags = searchResults.tags ?: listOf()
        return ApplyTagsAction(tags)
    }

}
