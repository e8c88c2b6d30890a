/*
 * Draws the header of the community list as a column under a 16 dp top spacer: an optional sub-tab
 * row followed by a search bar. The tab row uses the sub-tab names as labels and the model's badge
 * map, and reports selection through onSubTabSelected. The search bar reads its text from
 * searchText, sends edits to the view model, and keeps its expanded flag in the shared
 * MutableState.
 */
package app.inbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.common.Resource
import app.ui.common.TabRow
import app.ui.common.renderSearchBar
import com.welnenia.ui.inbox.InboxViewModel

internal class SubTabsItemContent(
    private val model: CommunityUiModel,
    private val selectedIndex: Int,
    private val onSubTabSelected: (index: Int) -> Unit,
    private val viewModel: InboxViewModel,
    private val expandedState: MutableState<Boolean>,
    private val searchText: State<String>,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // With one or zero sub-tabs, the row and its trailing spacer are skipped, so for
            // example a lone Direct tab shows only the search bar.
            if (model.availableSubTabs.size > 1) {
                TabRow(
                    index = selectedIndex,
                    labels = model.availableSubTabs.map { it.name },
                    hasBadges = model.subTabBadgesMap,
                    onSelected = onSubTabSelected
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Focus changes write straight into expandedState, which also feeds isSearchActive, so
            // the active state follows focus; the resource passed is always a fixed
            // Resource.Fetched(Unit).
            renderSearchBar(
                value = searchText.value,
                onValueChange = viewModel::updateSeachInput,
                isSearchActive = expandedState.value,
                onFocusChanged = {
                    expandedState.value = it },
                resource = Resource.Fetched(Unit),
                modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = 16.dp
                )
            )
        }
    }
}
