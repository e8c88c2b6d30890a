package app.lanvavik

import androidx.lifecycle.LiveData
import app.feed2.FeedItem
import app.ui.common.Resource

/**
 * A single post's pager: the state of fetching the post, and the post as a feed item once stored.
 */
class PreviewUiSources(
    val result: LiveData<Resource<Unit>>,
    val baseFeedItem: LiveData<FeedItem?>,
)
