/*
 * The community tab's list: a LazyColumn of chat rows built by InboxListContent, inside a
 * pull-to-refresh wrapper wired to the view model.
 */
package app.inbox

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.common.Resource
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.welnenia.ui.inbox.InboxViewModel

/**
 * The community tab: sub-tabs and search over the chat rows; pulling down fetches the chats again.
 */
@Composable
fun inboxPane(
    sessionState: Resource<Unit>,
    listState: LazyListState,
    communityUiModel: CommunityUiModel,
    selectedSubTab: Int,
    onSelectIndex: (Int) -> Unit,
    inboxViewModel: InboxViewModel,
) {
    // Whether search is open lives only in this composition; it resets to false when the pane
    // leaves it.
    val searchActive = remember { mutableStateOf(false) }
    val query = inboxViewModel.community.querySource.observeAsState("")
    // The spinner shows while the session state is Empty. Each pull writes a new Any(), which
    // never equals the previous value, so every pull counts as a change.
    SwipeRefresh(
        rememberSwipeRefreshState(sessionState is Resource.Empty),
        { inboxViewModel.community.refreshTrigger.value = Any() },
        Modifier.fillMaxSize(),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = InboxListContent(communityUiModel, selectedSubTab, onSelectIndex, communityUiModel.availableSubTabs.size, inboxViewModel, searchActive, query),
        )
    }
}
