/*
 * Converts a server notification model into an app-side notification carrying one typed event, and
 * lets it travel between Android components as a Parcelable. fromApiModel returns null when a
 * required field is missing or the event type has no mapping, and a missing read flag counts as
 * unread. The parcel methods write and read the fields in one fixed order, which must stay in
 * step.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import com.welnenia.apiClient.models.NotificationPublic
import com.welnenia.apiClient.models.NotificationPublic.EventType as TypedEvent
import org.threeten.bp.OffsetDateTime
import java.io.Serializable

data class UiNotification(
    val id: String,
    val actor: String,
    val read: Boolean,
    val event: BaseNotification,
    val time: OffsetDateTime
) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiNotification> = UiNotificationCreator()

        fun fromApiModel(apiModel: NotificationPublic): UiNotification? {
            val id = apiModel.uuid ?: return null
            val actor = apiModel.actor ?: return null
            val time = apiModel.time ?: return null
            val read = apiModel.read ?: false
            val eventType = apiModel.typedEvent ?: return null

            // Every branch yields null when the data it needs is missing, and event types not
            // listed fall to the else branch and give null.
            val baseNotification = when (eventType) {
                TypedEvent.follow -> apiModel.actor?.let(::FollowedYou)

                TypedEvent.likePeriodPost -> apiModel.post?.let(::LikedPost)

                TypedEvent.likePeriodBoard -> apiModel.board?.let(::LikedBoard)

                // The post is preferred here: with both post and board set, this becomes
                // LikedMyPostComment, and with neither set, the notification is dropped.
                TypedEvent.likePeriodComment -> {
                    val post = apiModel.post
                    val board = apiModel.board
                    if (post != null) {
                        LikedMyPostComment(post)
                    } else if (board != null) {
                        LikedMyBoardComment(board)
                    } else null
                }

                TypedEvent.commentPeriodPost -> {
                    val recipient = apiModel.recipient
                    val contentOwner = apiModel.contentOwner
                    val post = apiModel.post
                    val comment = apiModel.comment
                    // All four fields are required, and if any is null, the whole notification is
                    // dropped.
                    if (recipient != null && contentOwner != null && post != null && comment != null) {
                        CommentedPost(
                            recipient = recipient,
                            postAuthor = contentOwner,
                            postId = post,
                            commentId = comment
                        )
                    } else null
                }

                TypedEvent.commentPeriodBoard -> {
                    val recipient = apiModel.recipient
                    val contentOwner = apiModel.contentOwner
                    val board = apiModel.board
                    val comment = apiModel.comment
                    if (recipient != null && contentOwner != null && board != null && comment != null) {
                        CommentedBoard(
                            recipient = recipient,
                            boardAuthor = contentOwner,
                            boardId = board,
                            commentId = comment
                        )
                    } else null
                }

                TypedEvent.finishNftPurchase -> apiModel.post?.let(::PurchasedNft)

                // A gift with an nft id becomes ReceivedSecondaryMarketGift and any other gift
                // becomes ReceivedGift. In both cases a missing post drops the notification.
                TypedEvent.createPostGift -> {
                    val nft = apiModel.nft
                    if (nft != null) apiModel.post?.let { post ->
                        ReceivedSecondaryMarketGift(postId = post, nftId = nft)
                    } else apiModel.post?.let(::ReceivedGift)
                }
                TypedEvent.createPostEarlyAccess -> apiModel.post?.let(::GrantedEarlyAccess)
                else -> null
            }

            return if (baseNotification == null) null else {
                UiNotification(
                    id = id,
                    actor = actor,
                    read = read,
                    event = baseNotification,
                    time = time
                )
            }
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(actor)
        // read is encoded as 1 or 0, and createFromParcel treats any nonzero int as true.
        out.writeInt(if (read) 1 else 0)
        out.writeParcelable(event, flags)
        out.writeSerializable(time)
    }

    class UiNotificationCreator : Parcelable.Creator<UiNotification> {

        override fun newArray(size: Int): Array<UiNotification?> =
            arrayOfNulls(size)

        /**
         * Reads the fields in the exact order writeToParcel wrote them. The non-null assertions
         * throw on a null string or event, and the cast throws if the serialized value is not an
         * OffsetDateTime.
         */
        override fun createFromParcel(parcel: Parcel): UiNotification {
            return UiNotification(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readParcelable(UiNotification::class.java.classLoader)!!,
                parcel.readSerializable() as OffsetDateTime
            )
        }

    }
}
