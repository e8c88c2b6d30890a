package app.lanrolio

import app.feed2.shownRoute
import app.feed2.swipeUp
import app.navigation.routes.Route
import app.state2.EntityId.PostId
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** A post's NFT banner in the home feed: "Collect" on an offer open for sale opens its buy screen. */
@RunWith(RobolectricTestRunner::class)
class NftBannerTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun collectOpensTheOffersBuyScreen() {
        app.loggedInAs("bo.makes")
        app.start()
        listOf("New shelf, new mugs #ceramics", "Pier lights, 30 seconds #longexposure #sunset", "Glaze tests, round two #ceramics")
            .forEach { app.swipeUp(it) }
        app.node("Harbour at dusk #sunset")
        app.node("$15")
        app.click("Collect")
        app.waitUntil("no buy screen of the offer") { app.shownRoute == Route.CynoLor(PostId("00000000-0000-4000-8000-000000002001"), null) }
    }
}
