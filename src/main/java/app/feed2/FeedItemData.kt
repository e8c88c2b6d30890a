/*
 * Joins a post id with the store's post, author, NFT banner and login data into one value that a
 * feed page can draw without reading the store again.
 */
package app.feed2

import app.createModule.preview.PotentialAsset
import app.lanrolio.LanroLio
import app.state2.AppState
import app.state2.EntityId
import app.state2.UiPost
import app.state2.UiProfilePublic
import org.threeten.bp.OffsetDateTime

/**
 * A post as a feed page shows it: with its author, its NFT banner, whether the viewer follows
 * the author (null on the viewer's own post, which has no follow toggle) or wrote the post, the time the page was built at (for sale countdowns), and the
 * local files of assets still uploading.
 */
data class FeedItem(
    val id: EntityId.PostId,
    val post: UiPost,
    val author: UiProfilePublic,
    val nft: LanroLio?,
    val following: Boolean?,
    val isOwn: Boolean,
    val now: OffsetDateTime,
    val fallbackAssets: Map<String, PotentialAsset>,
)

/**
 * Null while the post or its author is not in the store.
 */
fun toFeedItem(id: EntityId.PostId, state: AppState, now: OffsetDateTime): FeedItem? {
    /**
     * A post still loading, or one whose author profile has not arrived, gives null, and
     * toFeedItems then drops it.
     */
    val post = state.appData.posts[id] ?: return null
    val author = state.appData.profiles[post.profileUuid] ?: return null
    /**
     * Both isOwn and following compare the author with this id. For example, a viewer listed among
     * the author's followers gives following true, and a null followers list gives false.
     */
    val userId = state.loggedUserData?.userId
    /**
     * The same now is passed to the NFT banner and kept on the item, so the countdowns of one page
     * all agree.
     */
    return FeedItem(
        id = id,
        post = post,
        author = author,
        nft = LanroLio.create(post, state, now),
        following = (author.followers?.any { it.uuid == userId } == true).takeIf { post.profileUuid != userId },
        isOwn = post.profileUuid == userId,
        now = now,
        fallbackAssets = state.fallbackAssets,
    )
}

/**
 * The posts of the list that are in the store, in order; boards and missing posts are left out.
 */
fun List<EntityId>.toFeedItems(state: AppState, now: OffsetDateTime): List<FeedItem> =
    filterIsInstance<EntityId.PostId>().mapNotNull { toFeedItem(it, state, now) }
