/*
 * Drives the NFT prerequisites editor through the UI and checks what reaches the server's posts
 * table. toPreReqs creates an NFT draft and opens the rule picker. clickContaining and the app's
 * click helpers then pick a rule, and prereqs waits for a post carrying nft_minting_options and
 * returns its prereqs entry. That entry is a list of rules, each a list of conditions, so one rule
 * naming one folder is a one-element list inside a one-element list. or() builds the rules model
 * from the live draft and runs AddRuleAction directly, so it only works after toPreReqs has opened
 * a draft.
 */
package app.lazylist

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.cynolor.clickInDialog
import app.quatebex.nftCreator
import app.quatebex.nftSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubStore
import testing.RunningApp

/** The NFT options' prerequisites: the rules collectors must meet, edited on the pre-reqs screen and stored by the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class PreReqsTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    private fun prereqs(): Any? {
        // Polls because publishing reaches the server asynchronously. The next line reads the
        // first post that has minting options, so if there are several NFT posts, only the first
        // in table order is checked.
        app.waitUntil("no NFT reached the server") { app.server.store.table("posts").values.any { it["nft_minting_options"] != null } }
        return (app.server.store.table("posts").values.first { it["nft_minting_options"] != null }["nft_minting_options"] as Map<*, *>)["prereqs"]
    }

    @Test
    fun aCollectionPickedInTheFoldersPickerIsTheRule() {
        toPreReqs()
        clickContaining("collection...")
        app.click("Harbour series")
        app.click("OK")
        app.click("Done")
        // Waits for the summary screen, which shows Edit, before the second Done publishes.
        app.node("Edit")
        app.click("Done")
        assertEquals(listOf(listOf(mapOf("folder" to "00000000-0000-4000-8000-000000004001"))), prereqs())
    }

    @Test
    fun anyOfMyNftsIsTheRule() {
        toPreReqs()
        clickContaining("of my NFT")
        app.click("Done")
        app.node("Edit")
        app.click("Done")
        assertEquals(listOf(listOf(mapOf("any_nft" to true))), prereqs())
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    fun aRuleHoldsTenCollectionsAtMost() {
        // Copies the first folder row ten times, each with a new uuid and title, so the picker
        // lists eleven collections.
        val harbour = app.server.store.table("folders").values.first()
        val shelves = (1..10).map { "Shelf $it" }
        shelves.forEach { title -> StubStore.newUuid().let { app.server.store.table("folders")[it] = LinkedHashMap(harbour + mapOf("uuid" to it, "title" to title)) } }
        toPreReqs()
        clickContaining("collection...")
        (shelves + "Harbour series").forEach { app.click(it) }
        app.clickInDialog("Okay")
        app.click("OK")
        app.click("Done")
        app.click("Done")
        // The one rule keeps ten folders, so the eleventh pick was dropped.
        assertEquals(10, (prereqs() as List<*>).single().let { it as List<*> }.size)
    }

    @Test
    fun twoRulesJoinedByOrAreTwoListsOfPrereqs() {
        val harbour = app.server.store.table("folders").values.first()
        val shelf = StubStore.newUuid().also { app.server.store.table("folders")[it] = LinkedHashMap(harbour + mapOf("uuid" to it, "title" to "Shelf 1")) }
        toPreReqs()
        clickContaining("collection...")
        app.click("Harbour series")
        app.click("OK")
        or()
        clickContaining("collection...")
        app.click("Shelf 1")
        app.click("OK")
        app.click("Done")
        app.node("Edit")
        app.click("Done")
        // The rule added after Or comes first: Shelf 1's rule is stored before the Harbour series
        // rule.
        assertEquals(listOf(listOf(mapOf("folder" to shelf)), listOf(mapOf("folder" to harbour["uuid"]))), prereqs())
    }

    @Test
    fun aDraftHoldsTenRulesAtMost() {
        toPreReqs()
        val limitDialog = mutableStateOf(false)
        // The assertion below expects ten rules after the tenth call, with limitDialog turned
        // true. So nine calls stay within the limit without raising it, and the tenth does not add
        // a rule.
        repeat(9) { or(limitDialog) }
        assertEquals(false, limitDialog.value)
        or(limitDialog)
        assertEquals(10, app.activity.store.state.draftsState.moduleEditionState!!.nftSettings!!.preReqsRules.stateRulesList.size)
        assertTrue(limitDialog.value)
    }

    /** The "Or" row's click (AddRuleAction), with the screen's rules. */
    private fun or(limitDialog: MutableState<Boolean> = mutableStateOf(false)) {
        val state = app.activity.store.state
        // Rebuilt from the store on every call, so each call sees the rules the previous one
        // added.
        val rules = PreReqsRulesUiModel.from(state.draftsState.moduleEditionState!!.nftSettings!!.preReqsRules, state, state.loggedUserId, false)
        // The title matches the one toPreReqs types into the settings. limitDialog is the state
        // the action sets when no more rules may be added.
        AddRuleAction(PreReqsUiModel("Members only", rules, emptyList()), app.activity.store, limitDialog)()
        app.idle()
    }

    private fun toPreReqs() {
        // Creates the draft with the prerequisites feature flag on; without it, the Prerequisite
        // choice tapped below may not be offered.
        app.nftCreator("ada", "prereqs_creation_enabled")
        app.nftSettings("Members only", "9", "4")
        app.click("Next")
        app.click("Prerequisite")
        app.click("Choose NFT")
    }

    private fun clickContaining(text: String) {
        app.waitUntil("no $text") { app.texts().any { text in it } }
        // Takes the last node whose text contains the fragment, not an exact match; an earlier
        // node with the same words is skipped.
        val node = app.nodes().last { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> text in t.text } == true }
        // Text nodes usually carry no OnClick, so this climbs to the nearest ancestor that does
        // and invokes it.
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        app.idle()
    }
}
