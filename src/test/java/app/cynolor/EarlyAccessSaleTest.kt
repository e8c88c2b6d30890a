/*
 * Writes an early-access sale for Harbour at dusk into the test server's store and checks what the
 * feed and the NFT page offer before the sale starts. harbourBeforeItsSale writes the minting
 * options before login and start, so the app loads the post already carrying them, with bo.makes
 * granted 25% off. The granted user pays the reduced price from the balance, while a user without
 * a grant sees only View and is refused.
 */
package app.cynolor

import java.time.OffsetDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.RunningApp

/** "Harbour at dusk" on sale in three hours, with early access and 25% off granted to bo: the sale before its start, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class EarlyAccessSaleTest {
    private val app = RunningApp()
    private val store get() = app.server.store
    private val edition2 = "00000000-0000-4000-8000-000000003002"

    /** What the creator's early-access step stores, then [handle]'s home feed down to the NFT. */
    private fun harbourBeforeItsSale(handle: String): String {
        val harbour = store.table("posts")["00000000-0000-4000-8000-000000002001"]!!
        // The start is three hours from now, so the sale has not begun at any point during the
        // test.
        harbour["nft_minting_options"] = mapOf("sale_start_time" to OffsetDateTime.now().plusHours(3).toString(), "early_access" to listOf(
            mapOf("profile_uuid" to store.findProfile("bo.makes")!!["uuid"], "post_uuid" to harbour["uuid"], "discount_percentage" to 25L)))
        val user = app.loggedInAs(handle)
        app.start()
        app.scrollFeedTo("Harbour at dusk #sunset")
        return user
    }

    @After
    fun stop() = app.stop()

    @Test
    fun theGranteeCollectsBeforeTheStartAtHisDiscountedPrice() {
        val bo = harbourBeforeItsSale("bo.makes")
        // $15 less 25% is $11.25, so paying 1125 out of this 2000 leaves the 875 checked below.
        store.credit(bo, "USD", 2000)
        // the feed's banner: his price less 25%, beside the crossed-out one
        assertTrue(app.texts().containsAll(listOf("$11.25", "$15", "Collect")))
        app.click("Collect")
        app.waitUntil("no early access on the NFT page") { app.texts().containsAll(listOf("$11.25", "Edition #2 · 3 editions", "Early access unlocked")) }
        app.click("Pay with Balance")
        app.clickInDialog("Pay")
        app.waitUntil("not bought") { store.table("nfts")[edition2]!!["owner_uuid"] == bo }
        assertEquals(875L, ((store.account(bo)["balances"] as Map<*, *>)["spendable"] as Map<*, *>)["USD"])
    }

    @Test
    fun withoutAGrantNothingIsOfferedAndTheStandInRefusesThePurchase() {
        harbourBeforeItsSale("cyra")
        // Without a grant the banner offers View in place of Collect.
        assertTrue(app.texts().containsAll(listOf("$15", "View")) && "Collect" !in app.texts())
        app.click("View")
        app.node("the sale has not started yet")
        assertTrue(app.texts().containsAll(listOf("$15", "Edition #2 · 3 editions")) && "Early access unlocked" !in app.texts())
    }
}
