/*
 * Logs out through the own profile's menu and checks that the app is back on the landing screen,
 * with no logged user in the store and no auth token in preferences. openMenu finds the menu
 * button by shape, not by label: it is the rightmost clickable node near the top whose subtree has
 * neither text nor content description.
 */
package app.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.state2.PreferencesStore
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.RunningApp

/** "Logout" in the own profile's menu (its top bar's last icon) forgets the session and returns to the landing screen. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun logoutReturnsToTheLanding() {
        app.startAs("bo.makes")
        app.openMenu()
        app.click("Logout")
        app.node("Sign up with email")
        assertNull(app.activity.store.state.loggedUserId)
        // A new PreferencesStore over the same application reads what is persisted, not state held
        // by the running app.
        assertNull(PreferencesStore(RuntimeEnvironment.getApplication()).authToken)
    }
}

// Steps of the own profile's menu, shared with ShareProfileLinkTest.
private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/** Opens the own profile's menu: the rightmost text-less button at the top of the Profile tab. */
internal fun RunningApp.openMenu() {
    click("Profile")
    // Waits for the profile name so the top bar is laid out before it is searched.
    waitUntil("no profile") { "Bo Makes" in texts() }
    // Keeps clickable nodes whose top is above 300 px and whose whole subtree has no text or
    // content description, then takes the rightmost one. maxBy throws if nothing matches.
    val button = nodes().filter {
        SemanticsActions.OnClick in it.config && it.boundsInRoot.top < 300f &&
            it.all().none { n -> SemanticsProperties.Text in n.config || SemanticsProperties.ContentDescription in n.config }
    }.maxBy { it.boundsInRoot.right }
    button.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

internal fun RunningApp.startAs(handle: String) {
    loggedInAs(handle)
    start()
    // Dismisses the prompt shown after start, which would otherwise cover the screen.
    click("Later")
}
