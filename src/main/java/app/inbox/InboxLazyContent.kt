/*
 * Renders the notification list inside MiviZaView, passing it the view model's loading flag. Any
 * value arriving on the refresh channel scrolls the shared list state back to the first item.
 */
package app.inbox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.foundation.lazy.LazyListState
import app.miviza.MiviZaView
import app.pager.collectChannelEffect
import app.ui.common.Resource
import com.welnenia.ui.inbox.InboxViewModel
import kotlinx.coroutines.channels.Channel

internal class InboxLazyContent(
    private val onRefresh: Channel<Any>,
    private val listState: LazyListState,
    private val viewModel: InboxViewModel,
    private val onGiftAccepted: Resource<Unit>,
) {
    @Composable
    operator fun invoke(items: List<NotificationUiModel>) {
        collectChannelEffect<Any>(onRefresh) {
            listState.scrollToItem(0)
        }
        // A null LiveData value, before the first emission, counts as not loading.
        val state = viewModel.loading.observeAsState().value == true
        MiviZaView(
            state,
            {},
        ) {
            NotificationList(onGiftAccepted, listState, items, viewModel)
        }
    }
}
