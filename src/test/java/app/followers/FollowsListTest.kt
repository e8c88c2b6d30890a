/*
 * Logs in as ada, opens her followers route straight through the store, and checks that every
 * follower and every followed profile recorded on the stub server shows by handle, switching tabs
 * in between. Expected handles come from server.store.follows pairs, where the first uuid follows
 * the second, looked up in the profiles table.
 */
package app.followers

import app.inbox.see
import app.inbox.tap
import app.navigation.routes.Route
import app.state2.NavigateTo
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** The followers and followings lists of a profile, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FollowsListTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun followersAndFollowingsAreListed() {
        val ada = app.loggedInAs("ada")
        app.start()
        app.see("Home")
        // the Followers count on the profile (ProfileScreenKt's ProfileTabLabel) opens this route
        app.activity.store.dispatch(NavigateTo(Route.Followers(ada)))
        app.waitUntil("no followers tab") { app.texts().any { it.endsWith("Followers") } }
        // A pair whose second uuid is ada's means its first follows her, and getValue throws if a
        // follow names a profile absent from the table.
        val followers = app.server.store.follows.filter { it.second == ada }.map { app.server.store.table("profiles").getValue(it.first)["handle"] as String }
        followers.forEach { app.see(it) }
        app.tap(app.texts().first { it.endsWith("Followings") })
        val followings = app.server.store.follows.filter { it.first == ada }.map { app.server.store.table("profiles").getValue(it.second)["handle"] as String }
        followings.forEach { app.see(it) }
        println("inbox-follows: $followers / $followings")
    }
}
