/*
 * Opens another user's profile by dispatching its route, then checks its header, tabs and the
 * follow round trip. The tabs are found by content description anywhere in the tree. Following is
 * confirmed in the server's follows set. Unfollowing taps the first clickable in the button row,
 * since after following that button shows an icon instead of text.
 */
package app.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.inbox.see
import app.inbox.tap
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.state2.NavigateTo
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** Another user's profile, opened as a post's author opens it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class OtherProfileTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    /**
     * The node itself or its nearest ancestor with an OnClick action; throws if none has one.
     */
    private fun SemanticsNode.clickable() = generateSequence(this) { it.parent }.first { SemanticsActions.OnClick in it.config }

    /**
     * Content descriptions of this node and all its descendants, depth first.
     */
    private fun SemanticsNode.descriptions(): List<String> =
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + children.flatMap { it.descriptions() }

    @Test
    fun showsTabsAndFollowsThenUnfollows() {
        val bo = app.loggedInAs("bo.makes")
        val cyra = app.server.store.findProfile("cyra")!!["uuid"] as String
        app.start()
        app.see("Home")
        // Opens the profile the way a post author tap would, without going through a post.
        app.activity.store.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(cyra))))
        app.see(app.server.store.findProfile("cyra")!!["full_name"] as String)
        app.see("Message")
        app.see("Followers")
        // Climbs from Message to the root and searches every content description there, so the
        // tabs are found wherever they sit in the tree.
        app.waitUntil("no tabs") { listOf("Posts", "Collections").all { it in app.node("Message").parent!!.parent!!.let { generateSequence(it) { n -> n.parent }.last() }.descriptions() } }
        app.tap("Follow")
        app.waitUntil("not followed") { bo to cyra in app.server.store.follows }
        // following, the button shows a tick instead of its caption: the clickable before Message in the row
        val row = app.node("Message").clickable().parent!!
        // Waits until the Follow caption is gone, so the button is in its followed state before
        // the row's first clickable is tapped.
        app.waitUntil("no unfollow") { "Follow" !in app.texts() }
        // The first clickable child of the row is the follow button, placed before Message.
        row.children.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        app.waitUntil("not unfollowed") { bo to cyra !in app.server.store.follows }
        app.see("Follow")
        assertFalse(bo to cyra in app.server.store.follows)
        // The profile still shows its Followings text after unfollowing.
        assertTrue("Followings" in app.texts())
    }
}
