package app.createpost

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.createModule.preview.ModuleType
import app.state2.PreferencesStore
import app.ui.toolbar.composeRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.RunningApp

/** Creating a post from the Create button of the tabs, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreatePostTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun theCreateDrawerOpensTheAssetPickerOfTheChosenType() {
        app.loggedInAs("ada")
        app.start()
        app.openCreateDrawer()
        app.click("Gallery")
        app.node("Pick asset(s)")
        app.node("Slider")
        assertEquals(ModuleType.Slider, app.activity.store.state.draftsState.moduleEditionState!!.moduleState.module)
    }

    @Test
    fun theMysteryBoxChoiceFirstAsksForTheBoxCover() {
        val ada = app.loggedInAs("ada")
        @Suppress("UNCHECKED_CAST")
        (app.server.store.account(ada)["feature_flags"] as MutableMap<String, Any?>)["mystery_box_enabled"] = true
        PreferencesStore(RuntimeEnvironment.getApplication()).flagMysteryBoxCreationEnabled = true
        app.start()
        app.openCreateDrawer()
        app.click("Mystery Box")
        app.node("Choose your box cover")
        assertNotNull(app.activity.store.state.draftsState.moduleEditionState!!.nftSettings!!.mysteryBoxSettings)
    }
}

private fun RunningApp.allNodes(node: SemanticsNode = composeRoot(activity.window.decorView).semanticsOwner.rootSemanticsNode): List<SemanticsNode> =
    listOf(node) + node.children.flatMap { allNodes(it) }

/** Taps the Create button: the one control of the bottom bar without a label, in its middle. */
fun RunningApp.openCreateDrawer() {
    waitUntil("no tabs") { texts().containsAll(listOf("Home", "Explore", "Inbox", "Profile")) }
    val home = node("Home").boundsInRoot
    val fab = allNodes().filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.center.y >= home.top - 40 }
        .filter { node -> allNodes(node).none { it.config.getOrNull(SemanticsProperties.Text) != null } }
        .minBy { Math.abs(it.boundsInRoot.center.x - activity.window.decorView.width / 2f) }
    fab.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
    node("Create")
}
