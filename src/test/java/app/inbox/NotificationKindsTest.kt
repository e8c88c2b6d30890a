/*
 * Plants notifications by calling the stub server over HTTP as another user, then opens the Inbox
 * as the recipient, taps the notification and checks which route ends the navigation path. callAs
 * makes each call with a fresh verified session for that user, and opens polls the store's
 * authorized navigation until its last route equals the expected one.
 */
package app.inbox

import app.navigation.routes.Route
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.Json
import testing.RunningApp

/** Another user's call at the stand-in, as their own app would send it. */
internal fun RunningApp.callAs(handle: String, method: String, path: String, body: Map<String, Any?>) {
    // A new session is made for every call, so callAs never depends on who is logged into the app.
    val token = server.store.newSession(server.store.findProfile(handle)!!["uuid"] as String, verified = true)
    val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
    connection.requestMethod = method
    // doOutput allows writing the JSON body for PUT and POST alike, and the body is written before
    // the response code is read.
    connection.doOutput = true
    connection.setRequestProperty("Authorization", "Bearer $token")
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use { it.write(Json.write(body).toByteArray()) }
    // The error stream is the assertion's message, so any status other than 200 fails with the
    // server's reply text.
    assertEquals(connection.errorStream?.reader()?.readText(), 200, connection.responseCode)
}

/** Notifications of comments, mentions, sales and early access, listed in the Inbox and opening what they name. */
@RunWith(RobolectricTestRunner::class)
class NotificationKindsTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    private fun openNotifications(handle: String) {
        app.loggedInAs(handle)
        app.start()
        app.tap("Inbox")
        app.tap("Notifications")
    }

    /**
     * Lays out a frame before each look and reads the path through pathLens; an empty path gives
     * null and keeps the wait going.
     */
    private fun opens(route: Route) = app.waitUntil("$route isn't open") {
        app.frame()
        val navigation = app.activity.store.state.authorizedNavigation!!
        navigation.pathLens.get(navigation).lastOrNull() == route
    }

    @Test
    fun aCommentOnMyPostOpensItsComments() {
        val post = "00000000-0000-4000-8000-000000002003"
        app.callAs("bo.makes", "PUT", "posts/$post/comments/00000000-0000-4000-8000-00000000c101/", mapOf("body" to "What lens was that?"))
        openNotifications("ada")
        app.tap("commented your post:\n\"What lens was that?\"")
        opens(Route.Comments(post))
        app.see("What lens was that?")
    }

    @Test
    fun aMentionInACommentOnAnotherPostOpensThatPostsComments() {
        val post = "00000000-0000-4000-8000-000000002005"
        app.callAs("bo.makes", "PUT", "posts/$post/comments/00000000-0000-4000-8000-00000000c102/", mapOf("body" to "@ada you'd like this"))
        openNotifications("ada")
        // A mention in a comment is listed with the same commented-your-post text as any comment.
        app.tap("commented your post:\n\"@ada you'd like this\"")
        opens(Route.Comments(post))
    }

    @Test
    fun aSaleOfMyEditionOpensThePost() {
        // cyra buys ada's edition at 1500 USD from her balance, which puts a sale notification in
        // ada's Inbox.
        app.callAs("cyra", "POST", "nfts/00000000-0000-4000-8000-000000003002/start-purchase",
            mapOf("payment_provider" to "balance", "price" to 1500, "currency" to "USD"))
        openNotifications("ada")
        app.tap("bought your NFT")
        // Sale and early access notifications both open a LanvaVikItem of type 4 for their post.
        opens(Route.LanvaVikItem(4, "00000000-0000-4000-8000-000000002001"))
    }

    @Test
    fun earlyAccessGrantedByACreatorOpensThePost() {
        val post = "00000000-0000-4000-8000-000000002003"
        val cyra = app.server.store.findProfile("cyra")!!["uuid"] as String
        // The fields list names which post fields the PUT changes; the early access entry grants
        // cyra a 10 percent discount on that same post.
        app.callAs("ada", "PUT", "posts/$post/", mapOf("fields" to listOf("nft_minting_options"), "nft_minting_options" to mapOf(
            "title" to "Night ferry", "currency" to "USD", "price" to 900, "editions" to 2,
            "early_access" to listOf(mapOf("profile_uuid" to cyra, "post_uuid" to post, "discount_percentage" to 10)))))
        openNotifications("cyra")
        app.tap("early access to \"Night ferry\"")
        opens(Route.LanvaVikItem(4, post))
    }
}
