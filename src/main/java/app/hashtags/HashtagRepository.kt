/*
 * Holds the store and timeline API for hashtag screens, keeps the list of open hashtag paging
 * sources, and builds preview data sources for a hashtag.
 */
package app.hashtags

import app.api.TimelineApi
import app.hashtag.HashtagPagingSource
import app.hashtags.preview.HashtagPreviewDataSource
import app.state2.WelneniaStore as AppStateStore

class HashtagRepository(
    val store: AppStateStore,
    val api: TimelineApi
) {
    /**
     * The hashtag mediators of the listings and previews now open; FeedMediatorSet.refresh
     * invalidates each of them.
     */
    val pendingItems = mutableListOf<HashtagPagingSource<*>>()

    fun registerPagingMediator(mediator: HashtagPagingSource<*>) {
        pendingItems += mediator
    }

    /**
     * Removes one occurrence only, so a source registered twice must be unregistered twice to
     * leave the list.
     */
    fun unregisterPagingMediator(mediator: HashtagPagingSource<*>) {
        pendingItems -= mediator
    }

    fun preparePreviewDataSource(hashtag: String) = HashtagPreviewDataSource(hashtag, api, store)
}
