/*
 * Checks what the NFT page of Harbour at dusk shows and opens under several store setups: which
 * listed edition it offers, the View on Web link, a folder prerequisite, an owner's unlock code
 * and the Owned badge. Each test edits the test server's store before logging in and starting, so
 * the page reads the changed data. nfts is a getter and reads the current store each time it is
 * used.
 */
package app.cynolor

import android.content.Intent
import app.navigation.routes.Route
import app.state2.EntityId.PostId
import app.state2.NavigateTo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.RunningApp

/** The NFT page of "Harbour at dusk": which edition it offers, its page on the web, its pre-reqs, and its code for an owner. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class NftPageTest {
    private val app = RunningApp()
    private val harbour = "00000000-0000-4000-8000-000000002001"
    private val nfts get() = app.server.store.table("nfts")

    private fun mintingOptions(vararg options: Pair<String, Any?>) {
        val post = app.server.store.table("posts")[harbour]!!
        post["nft_minting_options"] = (post["nft_minting_options"] as Map<*, *>?).orEmpty() + options
    }

    @After
    fun stop() = app.stop()

    @Test
    fun theCheapestListedEditionIsOffered() {
        // cyra lists her edition #1 again, below ada's two.
        nfts["00000000-0000-4000-8000-000000003001"]!!.putAll(mapOf("listed" to true,
            "pricing" to mapOf("USD" to 1000L, "ETH" to 0L, "base_currency" to "USD", "net" to null, "gas" to null, "gross" to null)))
        app.loggedInAs("bo.makes")
        app.start()
        app.scrollFeedTo("Harbour at dusk #sunset")
        app.click("Collect")
        app.waitUntil("not the cheapest edition") { app.texts().containsAll(listOf("Edition #1 · 3 editions", "$10")) }
    }

    @Test
    fun viewOnWebOpensThePostSignedInAsTheViewer() {
        // With every edition unlisted nothing is for sale, and the page says so.
        nfts.values.forEach { it["listed"] = false }
        val bo = app.loggedInAs("bo.makes")
        app.start()
        app.node("Home")
        // A pushed post opens this way (PushNotificationsHandler).
        app.activity.store.dispatch(NavigateTo(Route.CynoLor(PostId(harbour), null)))
        app.node("No edition is for sale.")
        app.click("View on Web")
        app.waitUntil("nothing opened") { shadowOf(app.activity).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent that peekNextStartedActivity only looked at.
        val page = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.data!!.path!!.endsWith("/posts/$harbour"))
        // The link carries a session token in its token query parameter. The store's session for
        // that token must belong to the viewer.
        assertEquals(bo, app.server.store.sessions[page.data!!.getQueryParameter("token")]!!.profile)
    }

    @Test
    fun aFolderPrereqIsListedAndOpensTheFolder() {
        // The prerequisites are a list holding one list with a single condition, which names a
        // folder's uuid.
        mintingOptions("prereqs" to listOf(listOf(mapOf("folder" to "00000000-0000-4000-8000-000000004001"))))
        app.loggedInAs("bo.makes")
        app.start()
        app.scrollFeedTo("Harbour at dusk #sunset")
        app.click("Collect")
        app.node("Available for owners of")
        // The folder's card is tapped through its overlay, and that opens the folder page with its
        // creator line.
        app.clickOver("Harbour series")
        app.node("by @ada")
    }

    @Test
    fun theOwnerOfACodeProtectedNftOpensItsCodesQrScreen() {
        // cyra holds edition #1.
        mintingOptions("unlock_code" to "HARBOUR-42", "code_protected" to true)
        app.loggedInAs("cyra")
        app.start()
        app.scrollFeedTo("Harbour at dusk #sunset")
        app.click("Collect")
        app.click("View Code")
        app.node("HARBOUR-42")
    }

    @Test
    fun theOwnedTagShowsTheOwnedBadge() {
        app.loggedInAs("cyra")
        app.start()
        app.scrollFeedTo("Harbour at dusk #sunset")
        app.click("Collect")
        app.click("Owned")
        app.node("Owned by You")
    }
}
