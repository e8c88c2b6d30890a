/*
 * Opens the purchase summary for a known repost by dispatching its route, then follows Next to the
 * edit screen and publishes a caption. The check is that the existing repost post in the server's
 * posts table gets the new description, not that a new post appears.
 */
package app.nft.purchase

import app.navigation.routes.Route
import app.state2.EntityId.PostId
import app.state2.NavigateTo
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** After an NFT is collected: the summary, reposting it with one's own caption (cyra's edition #1). */
@RunWith(RobolectricTestRunner::class)
class PurchaseSummaryTest {
    private val app = RunningApp()
    /**
     * The post the summary is opened for; its uuid keys the posts-table lookup at the end.
     */
    private val repost = PostId("00000000-0000-4000-8000-000000002005")

    @After
    fun stop() = app.stop()

    private fun startAsCyra() {
        app.loggedInAs("cyra")
        app.start()
        // Waits for a text from the home feed, so the app has loaded before the route is
        // dispatched.
        app.node("My first edition arrived")
    }

    @Test
    fun theSummaryLeadsToRepostingWithOwnCaption() {
        startAsCyra()
        // Nothing in the app opens the summary yet: the route is dispatched as a finished purchase would.
        app.activity.store.dispatch(NavigateTo(Route.NftPurchaseSummary(repost)))
        app.node("Congratulations \uD83C\uDF89")
        app.click("Next")
        app.node("Edit Publication")
        app.type(0, "Finally mine")
        app.click("Publish")
        // Reads the same post by uuid; the non-null assertion fails if the post is missing.
        app.waitUntil("caption not saved") { app.server.store.table("posts")[repost.uuid]!!["description"] == "Finally mine" }
    }
}
