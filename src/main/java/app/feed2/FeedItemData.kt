package app.feed2

import app.state2.AppState
import app.state2.EntityId
import app.state2.UiNft
import app.state2.UiPost
import app.state2.UiProfilePublic
import org.threeten.bp.OffsetDateTime

/**
 * A post as a feed page shows it: with its author, the NFT it carries, whether the viewer follows
 * the author or wrote the post, and the time the page was built at (for sale countdowns).
 */
data class FeedItem(
    val id: EntityId.PostId,
    val post: UiPost,
    val author: UiProfilePublic?,
    val nft: UiNft?,
    val following: Boolean,
    val isOwn: Boolean,
    val now: OffsetDateTime,
)

/**
 * Null while the post is not in the store.
 */
fun toFeedItem(id: EntityId.PostId, state: AppState, now: OffsetDateTime): FeedItem? {
    val post = state.appData.posts[id] ?: return null
    val author = state.appData.profiles[post.profileUuid]
    val userId = state.loggedUserData?.userId
    return FeedItem(
        id = id,
        post = post,
        author = author,
        nft = post.links.collectedNftId?.let { state.appData.nfts[it] },
        following = author?.followers?.any { it.uuid == userId } == true,
        isOwn = post.profileUuid == userId,
        now = now,
    )
}

/**
 * The posts of the list that are in the store, in order; boards and missing posts are left out.
 */
fun List<EntityId>.toFeedItems(state: AppState, now: OffsetDateTime): List<FeedItem> =
    filterIsInstance<EntityId.PostId>().mapNotNull { toFeedItem(it, state, now) }
