/*
 * Checks how UiNotification.fromApiModel turns a NotificationPublic into an event, and that a
 * parcelled UiNotification reads back equal. Every case is built through api. It fixes the id,
 * time and people, so only the event string and the optional post, comment and nft ids decide the
 * result.
 */
package app.state2

import android.os.Parcel
import com.welnenia.apiClient.models.NotificationPublic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.OffsetDateTime

@RunWith(RobolectricTestRunner::class)
class UiNotificationTest {

    /**
     * Builds the input for fromApiModel. Only the event and the three optional ids vary between
     * cases, so each assertion shows how those alone pick the event.
     */
    private fun api(event: String, post: String? = null, comment: String? = null, nft: String? = null) =
        NotificationPublic(
            uuid = "n1", time = OffsetDateTime.parse("2026-01-02T03:04:05Z"), recipient = "me",
            event = event, actor = "them", contentOwner = "me", post = post, comment = comment, nft = nft,
        )

    @Test
    fun eventsMapToTheirNotificationAndIncompleteOnesAreDropped() {
        assertEquals(FollowedYou("them"), UiNotification.fromApiModel(api("follow"))!!.event)
        assertEquals(LikedMyPostComment("p1"), UiNotification.fromApiModel(api("like.comment", post = "p1"))!!.event)
        assertEquals(CommentedPost("me", "me", "p1", "c1"),
            UiNotification.fromApiModel(api("comment.post", post = "p1", comment = "c1"))!!.event)
        // A comment.post event without its comment id gives null rather than a partial event.
        assertNull(UiNotification.fromApiModel(api("comment.post", post = "p1")))
        // create.post.gift gives ReceivedSecondaryMarketGift when an nft id is present, and the
        // plain ReceivedGift below when it is absent.
        assertEquals(ReceivedSecondaryMarketGift("p1", "x1"),
            UiNotification.fromApiModel(api("create.post.gift", post = "p1", nft = "x1"))!!.event)
        assertEquals(ReceivedGift("p1"), UiNotification.fromApiModel(api("create.post.gift", post = "p1"))!!.event)
        // An event string with no mapping also gives null.
        assertNull(UiNotification.fromApiModel(api("chatmsg", post = "p1")))
    }

    @Test
    fun parcelRoundTripKeepsTheEvent() {
        val original = UiNotification.fromApiModel(api("create.post.gift", post = "p1", nft = "x1"))!!
        val parcel = Parcel.obtain()
        original.writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from where writeToParcel began; without
        // this the read would start at the end of the data.
        parcel.setDataPosition(0)
        assertEquals(original, UiNotification.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
