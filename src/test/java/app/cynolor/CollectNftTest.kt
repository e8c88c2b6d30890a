/*
 * Drives the running app as a user reaches edition #2 of the Harbour at dusk NFT from its
 * home-feed banner, then checks the test server's store. Each test logs in, starts the app and
 * opens the NFT page through openHarbourNft; stop ends the app after every test. The tests cover
 * the page's price and tags, paying from the balance, a price change and a sale that happen while
 * the page is open, and a cancelled card payment.
 */
package app.cynolor

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.RunningApp

/** Collecting an NFT from its banner in the home feed, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // a tall phone: the NFT page's editions line sits below its picture
class CollectNftTest {
    private val app = RunningApp()
    private val edition2 = "00000000-0000-4000-8000-000000003002"

    @After
    fun stop() = app.stop()

    /**
     * Returns what loggedInAs gives for the handle, which the card test compares with a purchase's
     * buyer_uuid. It waits until the page offers edition #2 of 3.
     */
    private fun openHarbourNft(handle: String): String {
        val user = app.loggedInAs(handle)
        app.start()
        app.scrollFeedTo("Harbour at dusk #sunset")
        app.click("Collect")
        app.waitUntil("no NFT details") { "Edition #2 · 3 editions" in app.texts() }
        return user
    }

    @Test
    fun theNftShowsItsPriceEditionsAndOwnedTag() {
        openHarbourNft("cyra")
        assertTrue(app.texts().containsAll(listOf("Harbour at dusk", "$15", "Owned")))
    }

    @Test
    fun payingWithTheBalanceMakesTheEditionOwned() {
        val bo = app.server.store.findProfile("bo.makes")!!["uuid"] as String
        // Paying the $15 shown takes 1500 of this 4000, which leaves the 2500 asserted at the end.
        app.server.store.credit(bo, "USD", 4000)
        openHarbourNft("bo.makes")
        app.click("Pay with Balance")
        app.clickInDialog("Pay")
        app.waitUntil("not owned") { "Owned" in app.texts() }
        assertEquals(bo, app.server.store.table("nfts")[edition2]!!["owner_uuid"])
        assertEquals(2500L, ((app.server.store.account(bo)["balances"] as Map<*, *>)["spendable"] as Map<*, *>)["USD"])
    }

    @Test
    fun aChangedPriceOrASoldEditionIsReportedAndTheOfferReloads() {
        openHarbourNft("bo.makes")
        val nft = app.server.store.table("nfts")[edition2]!!
        // ada raises the price of edition #2 while bo looks at it.
        nft["pricing"] = (nft["pricing"] as Map<*, *>) + ("USD" to 1800L)
        // The NFT page lies over the feed's own Collect, so the topmost one is tapped. The app is
        // told of the new price of 1800, shows $18 and reloads the offer.
        app.clickTopmost("Collect")
        app.node("Price has changed.")
        app.waitUntil("old price") { app.texts().containsAll(listOf("$18", "Edition #2 · 3 editions")) }
        // Then dov collects it first.
        nft.putAll(mapOf("owner_uuid" to app.server.store.findProfile("dov")!!["uuid"], "listed" to false))
        // With edition #2 now owned by dov and unlisted, the reload moves on to edition #3 at $20.
        app.clickTopmost("Collect")
        app.node("This edition is not available anymore.")
        app.waitUntil("sold edition still offered") { app.texts().containsAll(listOf("$20", "Edition #3 · 3 editions")) }
    }

    @Test
    fun aCardPurchaseStaysUnpaidWhenTheSheetIsCancelled() {
        val bo = openHarbourNft("bo.makes")
        app.clickTopmost("Collect")
        // Closing the sheet leaves the purchase created before it in pending state, and ownership
        // stays with ada.
        app.cancelPaymentSheet()
        app.node("Payment cancelled")
        val purchase = app.server.store.table("purchases").values.single { it["buyer_uuid"] == bo }
        assertEquals("pending", purchase["state"])
        assertEquals(app.server.store.findProfile("ada")!!["uuid"], app.server.store.table("nfts")[edition2]!!["owner_uuid"])
    }
}
