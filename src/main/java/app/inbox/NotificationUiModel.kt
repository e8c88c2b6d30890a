/*
 * Carries one inbox notification joined with its actor, post, comment text, NFT title and gift
 * status, and builds its display title on first read. The title is a phrase chosen by event type,
 * followed by the quoted comment when there is one.
 */
package app.inbox

import androidx.compose.ui.unit.dp
import app.state2.CommentedBoard
import app.state2.CommentedPost
import app.state2.FollowedYou
import app.state2.GrantedEarlyAccess
import app.state2.LikedBoard
import app.state2.LikedMyBoardComment
import app.state2.LikedMyPostComment
import app.state2.LikedPost
import app.state2.PurchasedNft
import app.state2.ReceivedGift
import app.state2.ReceivedSecondaryMarketGift
import app.state2.UiNotification
import app.state2.UiPost
import app.state2.UiProfileNano

val DefaultPadding = 8.dp

data class NotificationUiModel(
    val notification: UiNotification,
    val profile: UiProfileNano,
    val commentContent: String?,
    val post: UiPost?,
    val nftTitle: String?,
    val isGiftPending: Boolean?,
    val follows: Boolean?
) {
    /**
     * Computed once per instance by lazy; later reads return the same string.
     */
    val title by lazy {
        val padding = DefaultPadding
        val eventShown = notification.event
        buildString {
            // Used as an expression with no else branch, this when must cover every subtype of the
            // event type, so any new event subtype needs its own phrase here.
            val eventDesc = when (eventShown) {
                is FollowedYou -> "started following you"
                is CommentedPost -> "commented your post"
                is CommentedBoard -> "commented your board"
                is LikedMyPostComment -> "liked your comment"
                is LikedMyBoardComment -> "liked your comment"
                is LikedPost -> "liked your post"
                is LikedBoard -> "liked your board"
                is PurchasedNft -> "bought your NFT"
                is GrantedEarlyAccess -> "early access to \"$nftTitle\""
                is ReceivedGift -> "Gift for you! \uD83C\uDF81"
                is ReceivedSecondaryMarketGift -> "Gift for you! \uD83C\uDF81"
            }
            append(eventDesc)
            // For a comment reading nice on a CommentedPost, the title becomes: commented your
            // post, a colon, a line break, then nice in double quotes.
            commentContent?.let {
                append(":").append("\n").append("\"").append(it)
                append("\"")
            }
        }
    }
}
