/*
 * Logs in, opens another user's profile so the store fills that user's NFT creations, then
 * navigates straight to the creations preview and waits for the creation's caption and its Collect
 * control.
 */
package elriVio

import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.state2.EntityId.PostId
import app.state2.NavigateTo
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** The full-screen pager over a user's NFT creations, opened on one of them once the user's profile listed them. */
@RunWith(RobolectricTestRunner::class)
class NftCreationsPreviewTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aCreationOpensFullScreenWithItsBanner() {
        app.loggedInAs("bo.makes")
        val ada = app.server.store.findProfile("ada")!!["uuid"] as String
        app.start()
        app.activity.store.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(ada))))
        // The preview is dispatched only once the store's nftByAuthors entry for that uuid is
        // non-empty; a missing entry counts as empty through orEmpty.
        app.waitUntil("no NFT creations of ada") { app.activity.store.state.appData.nftByAuthors[ada].orEmpty().isNotEmpty() }
        app.activity.store.dispatch(NavigateTo(Route.NftCreationsPreview(PostId("00000000-0000-4000-8000-000000002001"), ada)))
        app.node("Harbour at dusk #sunset")
        app.node("Collect")
    }
}
