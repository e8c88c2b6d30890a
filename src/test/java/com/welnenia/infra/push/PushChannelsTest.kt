/*
 * Has the server create comment, mention, gift and early access notifications for cyra, then hands
 * each one to WelneniaFirebaseMessagingService as a push. Each notification's event, joined with
 * its relation when there is one, is mapped to the channel of the notification it posted. All
 * server activity happens before app.start, so every notification exists when the pushes are sent.
 */
package com.welnenia.infra.push

import android.app.NotificationManager
import android.content.Context
import app.inbox.callAs
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.giveGift
import testing.RunningApp

/** Each kind of notification the stand-in sends is posted on the channel its type maps to. */
@RunWith(RobolectricTestRunner::class)
class PushChannelsTest {
    private val app = RunningApp()
    private val store = app.server.store

    @After
    fun stop() = app.stop()

    @Test
    fun commentsMentionsGiftsAndEarlyAccessGoToTheirOwnChannels() {
        val cyra = app.loggedInAs("cyra")
        app.callAs("ada", "PUT", "posts/00000000-0000-4000-8000-000000002005/comments/00000000-0000-4000-8000-00000000c201/", mapOf("body" to "Sharp!"))
        // This comment mentions @cyra, which gives a notification with the relation mention.
        app.callAs("bo.makes", "PUT", "posts/00000000-0000-4000-8000-000000002004/comments/00000000-0000-4000-8000-00000000c202/", mapOf("body" to "@cyra look"))
        giveGift(store, store.table("nfts").getValue("00000000-0000-4000-8000-000000003002"), cyra)
        // Setting minting options with cyra in early_access sends cyra an early access
        // notification.
        app.callAs("ada", "PUT", "posts/00000000-0000-4000-8000-000000002003/", mapOf("fields" to listOf("nft_minting_options"), "nft_minting_options" to
            mapOf("title" to "Night ferry", "currency" to "USD", "price" to 900, "early_access" to listOf(mapOf("profile_uuid" to cyra)))))
        app.start()

        val service = Robolectric.setupService(WelneniaFirebaseMessagingService::class.java)
        val manager = shadowOf(app.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Only notifications addressed to cyra are pushed.
        val channels = store.table("notifications").values.filter { it["recipient"] == cyra }.associate { notification ->
            val data = notification.filterValues { it is String }.mapValues { it.value as String } + ("android_body" to "news")
            service.onMessageReceived(RemoteMessage.Builder("app@push").setData(data).build())
            // The posted notification is looked up with the server notification's uuid as tag and
            // 0 as id; the key reads like comment.post/mention.
            listOfNotNull(notification["event"], notification["relation"]).joinToString("/") to manager.getNotification(notification["uuid"] as String, 0).channelId
        }
        assertEquals(mapOf("comment.post" to "comment.v1", "comment.post/mention" to "mention.v1", "create.post.gift" to "nfts_gift.v1",
            "create.post.early_access" to "nfts_early_access.v1"), channels)
    }
}
