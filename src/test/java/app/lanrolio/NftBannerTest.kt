/*
 * Scrolls bo.makes's home feed down to the harbour post and checks its NFT banner against the stub
 * server's nfts and posts data, which some tests change before the app starts. What a banner click
 * opens is read through shownRoute.
 */
package app.lanrolio

import app.feed2.shownRoute
import app.feed2.swipeUp
import app.navigation.routes.Route
import app.state2.EntityId.PostId
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** A post's NFT banner in the home feed: "Collect" while the offer is on sale, "View" otherwise, "Sold Out" once no first edition is left. */
@RunWith(RobolectricTestRunner::class)
class NftBannerTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    private val harbour = "00000000-0000-4000-8000-000000002001"

    private fun showHarbourToBo() {
        app.loggedInAs("bo.makes")
        app.start()
        listOf("New shelf, new mugs #ceramics", "Pier lights, 30 seconds #longexposure #sunset", "Glaze tests, round two #ceramics")
            .forEach { app.swipeUp(it) }
        app.node("Harbour at dusk #sunset")
    }

    @Test
    fun collectOpensTheOffersBuyScreen() {
        showHarbourToBo()
        app.node("$15")
        app.click("Collect")
        // Collect opens CynoLor with no edition, while View below passes cyra's edition uuid.
        app.waitUntil("no buy screen of the offer") { app.shownRoute == Route.CynoLor(PostId(harbour), null) }
    }

    @Test
    fun aCollectorsEditionPostOffersViewOfTheirEdition() {
        app.loggedInAs("cyra")
        app.start()
        app.node("My first edition arrived")
        app.click("View")
        app.waitUntil("no screen of cyra's edition") {
            app.shownRoute == Route.CynoLor(PostId(harbour), "00000000-0000-4000-8000-000000003001")
        }
    }

    @Test
    fun anOfferWhoseFirstEditionsAreAllCollectedIsSoldOut() {
        val dov = app.server.store.findProfile("dov")!!["uuid"]
        // A first edition is one its creator still owns; handing each to dov and unlisting it
        // leaves none for sale.
        app.server.store.table("nfts").values.filter { it["content_uuid"] == harbour && it["owner_uuid"] == it["creator_uuid"] }
            .forEach { it["owner_uuid"] = dov; it["listed"] = false }
        showHarbourToBo()
        app.node("Sold Out")
    }

    @Test
    fun aSaleThatHasNotStartedOffersViewNotCollect() {
        // Replaces the post's minting options with only a sale start far in the future, so the
        // sale has not begun.
        app.server.store.table("posts").getValue(harbour)["nft_minting_options"] = mapOf("sale_start_time" to "2999-01-01T00:00:00Z")
        showHarbourToBo()
        app.node("View")
        assertFalse("Collect" in app.texts())
    }
}
