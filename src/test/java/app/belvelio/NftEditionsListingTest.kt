/*
 * End-to-end test that opens an NFT's editions listing by dispatching NavigateTo, then checks the
 * Listed and Held tabs in the running app.
 */
package app.belvelio

import app.navigation.routes.Route
import app.state2.EntityId.PostId
import app.state2.NavigateTo
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** The editions of "Harbour at dusk": ada's two listed for sale, cyra's held one. */
@RunWith(RobolectricTestRunner::class)
class NftEditionsListingTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun theListedAndHeldEditionsShowAndOneOpens() {
        app.loggedInAs("bo.makes")
        app.start()
        // Waiting for the Home node makes sure startup has finished before the route is
        // dispatched.
        app.node("Home")
        // Nothing in the app opens the listing yet: the route is dispatched as a caller would.
        app.activity.store.dispatch(NavigateTo(Route.NftEditions(PostId("00000000-0000-4000-8000-000000002001"))))
        app.node("Listed")
        // Each price and its edition are separate text nodes, so each fragment is matched
        // separately.
        app.waitUntil("listed editions missing") { app.texts().containsAll(listOf("$15", " · Edition 2", "$20", " · Edition 3")) }
        app.click("Held")
        app.node("Edition 1")
        // Tapping the holder's name in the Held tab opens that edition.
        app.click("cyra")
        // The held edition opens on its NFT page.
        app.node("Harbour at dusk")
    }
}
