/*
 * Checks how the NFT page of Harbour at dusk handles a purchase gated by an unlock code or by
 * prerequisite NFTs, as bo.makes meets it. Each test first writes the lock into the store, through
 * unlockCodes or mintingOptions, then opens the page with openHarbourNft and taps Collect.
 * purchasesBy reads the store's purchases to tell whether any purchase was created. typeInDialog
 * and clickInDialog act inside the dialog's own window.
 */
package app.cynolor

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import app.ui.toolbar.composeRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.RunningApp

/** "Harbour at dusk" behind an unlock code or behind pre-reqs, as bo.makes (who holds no NFT) meets it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class LockedNftTest {
    private val app = RunningApp()
    private val harbour = "00000000-0000-4000-8000-000000002001"

    @After
    fun stop() = app.stop()

    private fun openHarbourNft(): String {
        val bo = app.loggedInAs("bo.makes")
        app.start()
        app.scrollFeedTo("Harbour at dusk #sunset")
        app.click("Collect")
        app.waitUntil("no NFT details") { "Edition #2 · 3 editions" in app.texts() }
        return bo
    }

    private fun purchasesBy(buyer: String) = app.server.store.table("purchases").values.filter { it["buyer_uuid"] == buyer }

    private fun mintingOptions(vararg options: Pair<String, Any?>) {
        val post = app.server.store.table("posts")[harbour]!!
        // Merges into the post's current minting options, starting from an empty map when there
        // are none. A later pair replaces an earlier one with the same key.
        post["nft_minting_options"] = (post["nft_minting_options"] as Map<*, *>?).orEmpty() + options
    }

    private fun typeInDialog(value: String) {
        // Lists a node and all of its descendants, parent first, so that every node in the dialog
        // can be searched.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // Waits for a showing dialog, then sets the value on the first node in it that accepts
        // SetText, as typing would. idle lets the app take in the change.
        app.waitUntil("no dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val nodes = composeRoot(ShadowDialog.getLatestDialog().window!!.decorView).semanticsOwner.rootSemanticsNode.all()
        nodes.first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        app.idle()
    }

    @Test
    fun aWrongUnlockCodeIsRefusedAndTheRightOneGoesOnToPayment() {
        app.server.store.unlockCodes[harbour] = "K7Q2ZP"
        mintingOptions("code_protected" to true)
        val bo = openHarbourNft()
        app.clickTopmost("Collect")
        typeInDialog("WRONG1")
        app.clickInDialog("Confirm")
        app.node("The code entered is not valid")
        // A refused code leaves no purchase behind.
        assertTrue(purchasesBy(bo).isEmpty())

        app.clickTopmost("Collect")
        typeInDialog("K7Q2ZP")
        app.clickInDialog("Confirm")
        // With the right code the app starts the payment sheet for a result. The purchase it
        // created before that is still pending.
        app.waitUntil("no payment sheet") { shadowOf(app.activity).peekNextStartedActivityForResult() != null }
        assertEquals("pending", purchasesBy(bo).single()["state"])
    }

    @Test
    fun anNftWithUnmetPrereqsIsLocked() {
        // Only holders of one of ada's NFTs may collect it; bo holds none.
        mintingOptions("prereqs" to listOf(listOf(mapOf("any_nft" to true))))
        val bo = openHarbourNft()
        app.node("NFT unlock requirements not satisfied")
        app.clickTopmost("Collect")
        app.node("Harbour at dusk is locked. Purchase required NFTs to unlock it.")
        assertTrue(purchasesBy(bo).isEmpty())
    }
}
