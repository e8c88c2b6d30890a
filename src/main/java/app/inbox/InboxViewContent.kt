package app.inbox

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import app.pager.collectChannelEffect
import app.ui.common.Resource
import com.welnenia.ui.inbox.InboxViewModel
import kotlinx.coroutines.channels.Channel

@Composable
fun InboxViewContent(
    data: CommunityUiModel,
    refreshSignal: Channel<Any>,
    listState: LazyListState,
    onLoaded: Resource<Unit>,
    viewModel: InboxViewModel
) {
    // Every refresh signal scrolls the list back to the first item.
    collectChannelEffect(refreshSignal) {
        listState.animateScrollToItem(0)
    }
    // Tab 0 is shown as selected until the observed selection has a value.
    inboxPane(
        sessionState = onLoaded,
        listState = listState,
        communityUiModel = data,
        selectedSubTab = viewModel.voteRepository.selectedSubTab.observeAsState().value?:0,
        onSelectIndex = UpdateSubTabIndexFunction(viewModel),
        inboxViewModel = viewModel,
    )
}
