/*
 * A function object bound to one post id: given the current time and the state, it builds that
 * post's feed item through toFeedItem, and the result may be null.
 */
package app.lanvavik

import app.feed2.FeedItem
import app.feed2.toFeedItem
import app.state2.AppState
import app.state2.EntityId
import org.threeten.bp.OffsetDateTime

class PostFeedItemMapper(private val postId: EntityId.PostId) : (OffsetDateTime, AppState) -> FeedItem? {
    override fun invoke(now: OffsetDateTime, state: AppState): FeedItem? = toFeedItem(postId, state, now)
}
