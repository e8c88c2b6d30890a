/*
 * Drives the NFT gift flow end to end: a creator's draft is set up, receivers are picked through
 * the users search, and the result is checked in the stub server's posts and gifts tables. The
 * private helpers build the draft and the two-receivers-one-edition case the limit tests share.
 * removeFromList works the receivers list by walking the semantics tree, and the top-level
 * pickUser searches and taps a user in any open picker. A post counts as minted once it carries
 * nft_minting_options.
 */
package app.gift

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.cynolor.clickInDialog
import app.cynolor.clickTopmost
import app.navigation.routes.Route
import app.quatebex.nftCreator
import app.quatebex.nftSettings
import app.state2.ClearSelectionAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.RunningApp

/** The NFT settings' gift receivers: picked in the "Give to..." drawer, minted as gifts on the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class GiftRecipientsTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    private fun posts() = app.server.store.table("posts").values

    /**
     * The !! fails the test at once when the handle has no profile on the stub server.
     */
    private fun uuidOf(handle: String) = app.server.store.findProfile(handle)!!["uuid"] as String

    @Test
    fun theChosenRecipientsEachGetAnEditionAsAGift() {
        app.nftCreator("ada")
        draftWithEditions(2)
        app.click("Gift")
        app.click("Add People...")
        app.pickUser("bo.", "bo.makes")
        app.click("Done")
        app.node("See 1 People")
        app.click("Next")
        app.click("Done")
        app.waitUntil("no NFT reached the server") { posts().any { it["nft_minting_options"] != null } }
        val post = posts().first { it["nft_minting_options"] != null }
        // Only gifts tied to the minted post's uuid count, and with two editions exactly one, to
        // bo.makes, is expected.
        assertEquals(listOf(uuidOf("bo.makes")), app.server.store.table("gifts").values.filter { it["post"] == post["uuid"] }.map { it["to"] })
    }

    @Test
    fun moreRecipientsThanEditionsStopAtTheGiftLimitDialogUntilOneIsRemoved() {
        giftTwoPeopleOneEdition()
        app.click("Next")
        app.clickInDialog("Okay")
        // The settings stay open with both receivers, and nothing was minted.
        assertEquals(Route.Welcome, app.activity.store.state.authorizedNavigation!!.fullScreenPath.last())
        assertEquals(null, posts().firstOrNull { it["nft_minting_options"] != null })
        app.click("See 2 People")
        removeFromList("bo.makes")
        // Checks the draft's receivers list itself, so the wait ends only when cyra alone remains.
        app.waitUntil("bo.makes still a receiver") { app.activity.store.state.draftsState.giftSettings.receivers == listOf(uuidOf("cyra")) }
        app.activity.store.dispatch(ClearSelectionAction) // back
        // Lets the list close before Next is tapped on the settings again.
        app.idle()
        app.click("Next")
        app.click("Done")
        app.waitUntil("no gift reached the server") { app.server.store.table("gifts").isNotEmpty() }
        // One edition and one receiver leave a single gift in the whole table, to cyra.
        assertEquals(listOf(uuidOf("cyra")), app.server.store.table("gifts").values.map { it["to"] })
    }

    @Test
    fun confirmingAScheduleWithoutAStartStillStopsAtTheGiftLimitDialog() {
        // The flag turns on the Schedule option; confirming it with Yes but no start date must
        // still reach the gift limit dialog, and nothing is minted.
        giftTwoPeopleOneEdition("scheduled_nft_enabled")
        app.click("Schedule")
        app.click("Next")
        app.clickInDialog("Yes")
        app.clickInDialog("Okay")
        assertEquals(null, posts().firstOrNull { it["nft_minting_options"] != null })
    }

    /** Taps the remove button of [handle]'s row in the open receivers list. */
    private fun removeFromList(handle: String) {
        app.node(handle)
        // Of all the nodes that show exactly the handle, the last one is taken as the name in the
        // list.
        val name = app.nodes().last { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == handle } == true }
        // Walks up the parents from the name to the first clickable ancestor, which is taken as
        // the row.
        val row = generateSequence(name) { it.parent }.first { SemanticsActions.OnClick in it.config }
        // Among the nodes under the row's children, the last clickable one is taken as the remove
        // button.
        val remove = row.children.flatMap { app.nodes(it) }.last { SemanticsActions.OnClick in it.config }
        // The click action is invoked directly instead of through a touch, and idle lets the
        // removal settle.
        remove.config[SemanticsActions.OnClick].action!!.invoke()
        app.idle()
    }

    /**
     * Every draft here shares the same first two settings, and only the edition count varies.
     */
    private fun draftWithEditions(editions: Int) = app.nftSettings("Blue hour", "12", "$editions")

    /** A draft of one edition whose gift goes to bo.makes and cyra. */
    private fun giftTwoPeopleOneEdition(vararg flags: String) {
        app.nftCreator("ada", *flags)
        draftWithEditions(1)
        app.click("Gift")
        app.click("Add People...")
        app.pickUser("bo.", "bo.makes")
        app.pickUser("cyr", "cyra")
        app.click("Done")
    }
}

/** Searches the open users picker (its field is the last on screen) for [query] and taps the row of [handle] that it finds. */
fun RunningApp.pickUser(query: String, handle: String) {
    // Counts the nodes whose text is exactly the handle, so a row found by the search can be told
    // apart from one already on screen.
    fun shown() = nodes().count { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == handle } == true }
    val before = shown()
    val field = nodes().last { SemanticsActions.SetText in it.config }
    // The query is set through the SetText action, so no key events are typed.
    field.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(query))
    idle()
    // Example: if the handle already shows once, the wait ends only when a second node with it
    // appears.
    waitUntil("no $handle found") { shown() > before }
    clickTopmost(handle)
}
