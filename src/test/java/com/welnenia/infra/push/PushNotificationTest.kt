/*
 * Starts the app signed in, builds push data from the server's notification rows and hands it to
 * WelneniaFirebaseMessagingService, set up as Android would start it. It checks that a push for
 * another recipient posts nothing. It checks that a posted notification uses the channel its event
 * maps to. A tap, done by passing the notification's saved content intent to MainActivity's
 * onNewIntent, must then move the store's navigation to the post, the wallet or the NFT.
 * pushAndTap bundles the post-and-tap steps and returns the channel used.
 */
package com.welnenia.infra.push

import android.app.NotificationManager
import android.content.Context
import app.inbox.callAs
import app.inbox.frame
import app.inbox.see
import app.navigation.routes.Route
import app.state2.EntityId
import com.google.firebase.messaging.RemoteMessage
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.giveGift
import testing.RunningApp

/** A push posted by the messaging service as Android starts it, and opened from its notification into MainActivity. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aPushForAnotherAccountPostsNothing() {
        app.loggedInAs("ada")
        app.start()
        // The push names cyra as recipient while ada is signed in, so it is addressed to another
        // account.
        val data = mapOf("uuid" to "n-other", "time" to "2024-05-04T09:00:00Z", "event" to "follow", "actor" to app.server.store.findProfile("ada")!!["uuid"] as String,
            "recipient" to app.server.store.findProfile("cyra")!!["uuid"] as String, "android_body" to "ada started following you")
        Robolectric.setupService(WelneniaFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage.Builder("app@push").setData(data).build())
        val manager = app.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Nothing at all is posted.
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun aLikePushIsPostedOnTheLikesChannelAndItsTapOpensThePost() {
        val ada = app.loggedInAs("ada")
        app.start()
        // Takes the first like.post notification the server holds for ada.
        val like = app.server.store.table("notifications").values.first { it["recipient"] == ada && it["event"] == "like.post" }
        val data = like.filterValues { it is String }.mapValues { it.value as String } + ("android_body" to "bo.makes liked your post")

        val service = Robolectric.setupService(WelneniaFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app@push").setData(data).build())

        val manager = app.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single fails unless exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("like.v1", posted.channelId)

        // the tap hands the notification's intent to the running MainActivity
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.activity, shadowOf(posted.contentIntent).savedIntent)
        val post = like["post"] as String
        app.waitUntil("the post isn't open") {
            // Draws a frame on each poll before reading the navigation state.
            app.frame()
            val navigation = app.activity.store.state.authorizedNavigation!!
            // The open screen is the last route on the path that pathLens selects from the current
            // navigation.
            navigation.pathLens.get(navigation).lastOrNull() == Route.LanvaVikItem(4, post)
        }
    }

    /** Posts the push of the stand-in's [notification] through the service, taps it, and gives the channel it was posted on. */
    private fun pushAndTap(notification: Map<String, Any?>): String {
        // Builds the data as the other tests do: the string fields plus an android_body text.
        val data = notification.filterValues { it is String }.mapValues { it.value as String } + ("android_body" to "news")
        Robolectric.setupService(WelneniaFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage.Builder("app@push").setData(data).build())
        // single fails if any other notification is still posted.
        val posted = shadowOf(app.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.activity, shadowOf(posted.contentIntent).savedIntent)
        return posted.channelId
    }

    @Test
    fun aSalePushIsPostedOnTheSalesChannelAndItsTapOpensTheWallet() {
        val ada = app.loggedInAs("ada")
        // cyra buys the NFT with balance; the resulting sale notification goes to ada. A price of
        // 1500 raises the wallet from $125.00 to $140.00 below, as 1500 hundredths of a dollar.
        app.callAs("cyra", "POST", "nfts/00000000-0000-4000-8000-000000003002/start-purchase",
            mapOf("payment_provider" to "balance", "price" to 1500, "currency" to "USD"))
        app.start()
        // single also checks that the purchase made exactly one sale notification for ada.
        val sale = app.server.store.table("notifications").values.single { it["recipient"] == ada && it["event"] == "finish.nft_purchase" }
        assertEquals("nfts_sell.v1", pushAndTap(sale))
        // the wallet, its balance holding the sale's price ($125.00 before it)
        app.see("US Dollars")
        app.see("$140.00")
        // The wallet shows as the only full-screen route, Route.Search.
        assertEquals(listOf(Route.Search), app.activity.store.state.authorizedNavigation!!.fullScreenPath)
    }

    @Test
    fun aGiftPushTapOpensTheGiftedNft() {
        val cyra = app.loggedInAs("cyra")
        // giveGift writes the gift to cyra into the server store, which gives the gift
        // notification read below.
        giveGift(app.server.store, app.server.store.table("nfts").getValue("00000000-0000-4000-8000-000000003002"), cyra)
        app.start()
        val gift = app.server.store.table("notifications").values.single { it["recipient"] == cyra && it["event"] == "create.post.gift" }
        pushAndTap(gift)
        app.waitUntil("the NFT page isn't open") {
            app.frame()
            val navigation = app.activity.store.state.authorizedNavigation!!
            // The tap opens CynoLor for the gift's post, with null as its second argument.
            navigation.pathLens.get(navigation).lastOrNull() == Route.CynoLor(EntityId.PostId(gift["post"] as String), null)
        }
    }
}
