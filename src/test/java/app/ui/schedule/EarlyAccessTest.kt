/*
 * Walks the NFT creator through scheduling with early access for one picked user and a discount.
 * It then reads the post the server stored, checking the early access list and discount. The
 * screen is fixed at 360 by 800 dp through the Config qualifiers.
 */
package app.ui.schedule

import app.cynolor.clickInDialog
import app.gift.pickUser
import app.quatebex.nftCreator
import app.quatebex.nftSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.RunningApp

/** A scheduled NFT's early access: people picked in the "Give early access to..." drawer, with their discount, on the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class EarlyAccessTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun thePeopleGivenEarlyAccessReachTheServerWithTheirDiscount() {
        app.nftCreator("ada", "scheduled_nft_enabled")
        app.nftSettings("First look", "8", "3")
        app.click("Schedule")
        app.click("Give Early Access to people...")
        app.pickUser("cyr", "cyra")
        app.click("Done")
        // The drawer's summary confirms that one person was picked.
        app.node("See 1 People")
        // Types into the last text field on screen, found by counting every node that accepts
        // SetText; that field takes the discount.
        app.type(app.nodes().count { androidx.compose.ui.semantics.SemanticsActions.SetText in it.config } - 1, "15")
        app.click("Next")
        // Each step asks for confirmation in a dialog.
        app.clickInDialog("Yes")
        app.click("Done")
        app.clickInDialog("Yes")
        val cyra = app.server.store.findProfile("cyra")!!["uuid"]
        // The post reaches the server asynchronously, so the test polls until some post has
        // minting options.
        app.waitUntil("no NFT reached the server") { app.server.store.table("posts").values.any { it["nft_minting_options"] != null } }
        val options = app.server.store.table("posts").values.first { it["nft_minting_options"] != null }["nft_minting_options"] as Map<*, *>
        val access = (options["early_access"] as List<*>).map { it as Map<*, *> }
        assertEquals(listOf(cyra), access.map { it["profile_uuid"] })
        // The discount comes back from JSON as some Number, so it is compared as a Double.
        assertEquals(15.0, (access[0]["discount_percentage"] as Number).toDouble(), 0.0)
    }
}
