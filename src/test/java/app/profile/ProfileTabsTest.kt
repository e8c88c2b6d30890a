package app.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.navigation.routes.Route
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.RunningApp
import testing.see
import testing.tap

/** Taps the control described (not labelled) as [description]: a profile tab's icon. */
internal fun RunningApp.tapDescribed(description: String) {
    waitUntil("no \"$description\"") { nodes().any { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
    val node = nodes().first { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
    generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/** The content under the profile's tabs (Posts, NFT Creations) and its links, from the Profile tab against the stand-in. */
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner::class)
class ProfileTabsTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    private fun SemanticsNode.hasText() = generateSequence(listOf(this)) { it.flatMap(SemanticsNode::children).ifEmpty { null } }
        .flatten().any { SemanticsProperties.Text in it.config }

    private fun RunningApp.path(): List<Route> = activity.store.state.authorizedNavigation!!.let { it.fullScreenPath + it.profilePath }

    @Test
    fun aPostTileOpensThePost() {
        app.loggedInAs("ada")
        app.start()
        app.tap("Profile")
        app.see("Ada Lane")
        app.tapDescribed("Posts")
        // the Posts tab's tiles are text-less clickables below the tab row; the first is the newest post
        val tabsBottom = app.nodes().first { "Posts" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }.boundsInRoot.bottom
        app.waitUntil("no post tile") { app.nodes().any { SemanticsActions.OnClick in it.config && it.boundsInRoot.top > tabsBottom && !it.hasText() } }
        app.nodes().first { SemanticsActions.OnClick in it.config && it.boundsInRoot.top > tabsBottom && !it.hasText() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        app.waitUntil("the post did not open") { app.path().any { it is Route.LanvaVikItem } }
        assertEquals("00000000-0000-4000-8000-000000002003", app.path().filterIsInstance<Route.LanvaVikItem>().last().id)
    }

    @Test
    fun theCreationsTabShowsTheNftsAndOpensOne() {
        val ada = app.loggedInAs("ada")
        app.start()
        app.tap("Profile")
        app.see("Ada Lane")
        app.tapDescribed("Creations")
        app.see("Harbour at dusk")
        app.tap("Harbour at dusk")
        app.waitUntil("the creation did not open") { app.path().any { it is Route.NftCreationsPreview } }
        assertEquals(ada, app.path().filterIsInstance<Route.NftCreationsPreview>().last().userId)
    }

    @Test
    fun visitWebsiteAndFeedbackOpenTheBrowser() {
        val ada = app.loggedInAs("ada")
        app.server.store.table("profiles").getValue(ada)["website"] = "https://ada.example/"
        app.start()
        app.tap("Profile")
        app.see("Ada Lane")
        app.tap("Visit website")
        val site = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://ada.example/", site.action to site.dataString)
        // the feedback survey: the first of the text-less icons at the top right of one's own profile
        app.nodes().filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.bottom < 80f && it.boundsInRoot.width > 0f && !it.hasText() }
            .minBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
        app.idle()
        val survey = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://survey.example/to/feedback", survey.action to survey.dataString)
    }
}
