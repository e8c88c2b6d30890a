package app.feed

import app.discover.DiscoverRequestContext
import app.explore.FeedPagingSource
import app.explore.GalleryPagingSource
import app.timeline.TimelineMediator

class FeedMediatorSet(
    val homeFeedItemIdMediator: TimelineMediator,
    val feedItemIdMediator: FeedPagingSource,
    val galleryItemMediator: GalleryPagingSource,
    val hashtagsMediatorsFactory: DiscoverRequestContext
) {
    /**
     * Invalidates every paging source in the set, including each pending hashtag mediator, so all
     * feeds reload together.
     */
    fun refresh() {
        homeFeedItemIdMediator.invalidatePagingSources()
        feedItemIdMediator.invalidatePagingSources()
        galleryItemMediator.invalidatePagingSources()
        hashtagsMediatorsFactory.pendingItems.forEach { it.invalidatePagingSources() }
    }
}
