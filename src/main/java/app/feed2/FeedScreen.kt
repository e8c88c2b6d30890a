package app.feed2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.pager.pagerScreen
import com.welnenia.ui.feed.FeedViewModel

@Composable
fun FeedScreen(padding: PaddingValues, model: FeedViewModel = viewModel()) {
    // Renders the feed's paged flow with the given padding. The model defaults to the scoped
    // ViewModel.
    pagerScreen(model.feedPagedFlow, padding, 0)
}
