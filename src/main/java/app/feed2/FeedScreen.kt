package app.feed2

import androidx.compose.runtime.LaunchedEffect
import app.ui.common.EventChannels
import app.ui.common.ScrollToTopEvents

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.pager.pagerScreen
import com.welnenia.ui.feed.FeedViewModel

@Composable
fun FeedScreen(padding: PaddingValues, model: FeedViewModel = viewModel()) {
    // Renders the feed's paged flow with the given padding. The model defaults to the scoped
    // ViewModel.
    // Reselecting the Home tab at its root scrolls the feed back to its first post.
    LaunchedEffect(Unit) { ScrollToTopEvents.home.collect { EventChannels.pageEvents.send(Unit) } }
    pagerScreen(model.feedPagedFlow, padding, 0)
}
