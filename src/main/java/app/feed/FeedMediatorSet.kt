/*
 * Rebuilds every feed's paged data from scratch: refresh tells the home feed, the explore feed and
 * the gallery to invalidate their paging sources, along with every pending hashtag source.
 */
package app.feed

import app.explore.FeedPagingSource
import app.explore.GalleryPagingSource
import app.hashtags.HashtagRepository
import app.timeline.HomeFeedHolder

class FeedMediatorSet(
    val homeFeedItemIdMediator: HomeFeedHolder,
    val feedItemIdMediator: FeedPagingSource,
    val galleryItemMediator: GalleryPagingSource,
    val hashtagsMediatorsFactory: HashtagRepository
) {
    fun refresh() {
        homeFeedItemIdMediator.invalidatePagingSources()
        feedItemIdMediator.invalidatePagingSources()
        galleryItemMediator.invalidatePagingSources()
        // Only the hashtag sources in pendingItems at the moment of the call are invalidated.
        hashtagsMediatorsFactory.pendingItems.forEach { it.invalidatePagingSources() }
    }
}
