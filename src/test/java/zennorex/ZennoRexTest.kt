/*
 * Signs in as ada, starts the app, opens cyra's profile and waits until cyra's NFTs are in app
 * state, then opens the pager on one edition and expects that edition's text on screen.
 */
package zennorex

import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.state2.EntityId.PostId
import app.state2.NavigateTo
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** The full-screen pager over a user's collection, opened on an edition the user's profile listed. */
@RunWith(RobolectricTestRunner::class)
class ZennoRexTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aCollectedEditionOpensFullScreen() {
        app.loggedInAs("ada")
        val cyra = app.server.store.findProfile("cyra")!!["uuid"] as String
        app.start()
        app.activity.store.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(cyra))))
        // The pager route is dispatched only after this wait, once the profile screen has loaded
        // cyra's collection into state.
        app.waitUntil("no collection of cyra") { app.activity.store.state.appData.nftByOwners[cyra].orEmpty().isNotEmpty() }
        app.activity.store.dispatch(NavigateTo(Route.ZennoRex(PostId("00000000-0000-4000-8000-000000002005"), cyra)))
        app.node("My first edition arrived")
    }
}
