/*
 * Exercises the menu on an owned edition's repost in the home feed: resell, unlist, send, download
 * and share, plus what another viewer sees. openOwnedNftMenu prepares the server's store first. It
 * copies one post's nft_offer onto the repost with the edition's uuid and number added, then signs
 * in, starts the app and opens the repost's menu through the icon before its caption. Each test
 * then acts in the menu and checks the server's nfts or gifts rows, the DownloadManager and
 * notifications, or a dialog's texts. Store edits that the loaded feed must see are made before
 * the menu opens.
 */
package app.resell

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.toolbar.composeRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.RunningApp
import testing.clickIconBefore

/** An owned edition's menu on its owner's repost in the feed (cyra's edition #1 of "Harbour at dusk"). */
@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class OwnedNftTest {
    private val app = RunningApp()
    /**
     * The edition's uuid: the key of its row in the nfts table and of its row in gifts, and the
     * uuid placed on the repost's offer.
     */
    private val edition1 = "00000000-0000-4000-8000-000000003001"

    @After
    fun stop() = app.stop()

    /**
     * firstItem is the entry awaited to know the menu has opened; the owner sees Share, while
     * another viewer gets Cancel.
     */
    private fun openOwnedNftMenu(viewer: String = "cyra", firstItem: String = "Share") {
        val posts = app.server.store.table("posts")
        val offer = posts["00000000-0000-4000-8000-000000002001"]!!["nft_offer"] as Map<*, *>
        // cyra's repost of her edition carries the family's offer, naming her edition.
        posts["00000000-0000-4000-8000-000000002005"]!!["nft_offer"] = offer + ("nft" to mapOf("uuid" to edition1, "edition" to 1))
        app.loggedInAs(viewer)
        app.start()
        app.clickIconBefore("My first edition arrived")
        app.node(firstItem)
    }

    @Test
    fun anotherViewerIsOfferedNoneOfTheOwnersActions() {
        val profiles = listOf("ada", "cyra").map { app.server.store.findProfile(it)!!["uuid"] as String }
        // Adds a follow from the first profile to the second in the server's store before the app
        // starts.
        app.server.store.follows += profiles[0] to profiles[1]
        openOwnedNftMenu("ada", "Cancel")
        // None of the owner's entries, not even Share, may be on screen for this viewer.
        assertTrue(app.texts().none { it in listOf("Resell", "Send to a user", "Download", "Unlist", "Share") })
    }

    @Test
    fun resellingListsTheEditionAtThePrice() {
        openOwnedNftMenu()
        app.click("Resell")
        app.node("Write a caption")
        // Field 1 is the price: 25 is stored as 2500 under USD in the edition's pricing.
        app.type(1, "25")
        // List is tapped only after the fee estimate has finished.
        app.waitUntil("fees never calculated") { "Calculating fees…" !in app.texts() }
        app.click("List")
        app.waitUntil("not listed") { app.server.store.table("nfts")[edition1]!!["listed"] == true }
        assertEquals(2500L, (app.server.store.table("nfts")[edition1]!!["pricing"] as Map<*, *>)["USD"])
    }

    @Test
    fun unlistingTakesTheListingDownAtTheServer() {
        // The edition starts out listed so that the menu offers Unlist.
        app.server.store.table("nfts")[edition1]!!["listed"] = true
        openOwnedNftMenu()
        app.click("Unlist")
        app.waitUntil("still listed at the server") { app.server.store.table("nfts")[edition1]!!["listed"] == false }
        // The edition's NFT page loads it again from the server.
        app.click("View")
        app.node("Owned")
        // Back from the NFT page, then the menu is opened again to read it afresh.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.clickIconBefore("My first edition arrived")
        app.node("Share")
        assertTrue("Unlist" !in app.texts())
    }

    @Test
    fun aRefusedUnlistIsShownAndTheEditionStaysListed() {
        app.server.store.table("nfts")[edition1]!!["listed"] = true
        openOwnedNftMenu()
        // Meanwhile the edition changed hands: the server refuses.
        app.server.store.table("nfts")[edition1]!!["owner_uuid"] = app.server.store.findProfile("bo.makes")!!["uuid"]
        app.click("Unlist")
        app.node("you don't own this NFT")
        app.clickIconBefore("My first edition arrived")
        // The reopened menu still offers Unlist, so the edition stays listed in the app.
        app.node("Unlist")
    }

    @Test
    fun theEstimatedRevenueShowsTheFeesAndTheCreatorRoyalty() {
        openOwnedNftMenu()
        app.click("Resell")
        app.type(1, "25")
        app.click("See estimated revenue")
        app.waitUntil("no breakdown") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Depth-first: a node's own texts come first, then its children's, in tree order.
        fun SemanticsNode.texts(): List<String> =
            config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
        // The breakdown sits in a dialog window outside the activity's compose root, so its root
        // is reached from the dialog's decor view. Worked through: fees are 2.50 + 0.75 + 0.30 =
        // 3.55, and revenue is 25 − 3.55 − 2.50 = 18.95.
        val shown = composeRoot(ShadowDialog.getLatestDialog().window!!.decorView).semanticsOwner.rootSemanticsNode.texts()
        // On $25: the platform's 10% and the card's 3% and 30 cents, ada's 10%, and what is left for cyra.
        assertEquals(listOf("Your Price", "$25", "Service Fees", "$3.55", "Creator Royalty", "$2.50", "Estimated Revenue", "$18.95"),
            shown.dropWhile { it != "Your Price" }.take(8))
    }

    @Test
    fun sendingToAUserOffersTheEditionToThem() {
        val cyra = app.server.store.findProfile("cyra")!!["uuid"] as String
        val account = app.server.store.account(cyra)
        // Rebuilds the owner's feature_flags with gift_nft_enabled added.
        account["feature_flags"] = (account["feature_flags"] as Map<*, *>) + ("gift_nft_enabled" to true)
        openOwnedNftMenu()
        app.click("Send to a user")
        app.node("Give to...")
        // A prefix of the recipient's handle brings the match up to be picked.
        app.type(0, "bo.")
        app.click("bo.makes")
        app.click("Gift")
        app.node("Sent!")
        // The gifts row keyed by the edition's uuid must name the recipient's uuid in to.
        assertEquals(app.server.store.findProfile("bo.makes")!!["uuid"], app.server.store.table("gifts")[edition1]!!["to"])
    }

    @Test
    fun downloadingTheFileAsItsOwnerNotifiesOnceItArrives() {
        // The repost's picture as the server describes it to an owner: with the URL of its file.
        val asset = ((app.server.store.table("posts")["00000000-0000-4000-8000-000000002005"]!!["module"] as MutableMap<String, Any?>)["assets"] as List<MutableMap<String, Any?>>)[0]
        // Gives the first asset a full1080 format whose download_url points at the test server, so
        // Download has a file to fetch.
        asset["formats"] = mapOf("full1080" to mapOf("size" to 204800, "width" to 1080, "height" to 1350,
            "download_url" to "${app.server.baseUrl}assets/${asset["uuid"]}/full1080"))
        openOwnedNftMenu()
        app.click("Download")
        val downloads = app.activity.getSystemService(DownloadManager::class.java)
        // The enqueued request's id is not returned to the test, so it takes the first id from 0
        // to 9 that has a request; first() throws if none does.
        val id = (0L..9L).first { shadowOf(downloads).getRequest(it) != null }
        assertEquals("Harbour at dusk", shadowOf(shadowOf(downloads).getRequest(id)).title)
        // The system's download manager tells the app its download is complete.
        app.activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        app.idle()
        // single() fails unless exactly one notification was posted.
        val notices = shadowOf(app.activity.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Harbour at dusk has been downloaded!", notices.single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun sharingShowsTheNftCard() {
        openOwnedNftMenu()
        app.click("Share")
        app.node("Harbour at dusk #1")
        app.node("Created by")
    }
}
