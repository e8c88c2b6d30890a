/*
 * Seeds NFT minting options on a post in the server's store before the app starts, then opens the
 * post's menu, chooses Edit NFT, retypes the first two fields and saves. The test passes once the
 * post row in the store holds the new title and description.
 */
package app.dorneRel

import app.cynolor.scrollFeedTo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.RunningApp
import testing.clickIconBefore

/** Editing the NFT of one's own published post from its menu (DorneRel), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class EditNftTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun anEditedTitleAndDescriptionAreSaved() {
        app.loggedInAs("ada")
        val post = app.server.store.table("posts").getValue("00000000-0000-4000-8000-000000002001")
        // The options are set before start() so that the app's first fetch already carries the
        // values the editor is filled from.
        post["nft_minting_options"] = linkedMapOf("title" to "Harbour at dusk", "description" to "Evening light", "price" to 1500L,
            "currency" to "USD", "editions" to 3L, "chain" to "polygon")
        app.start()
        app.scrollFeedTo("Harbour at dusk #sunset")
        app.clickIconBefore("Harbour at dusk #sunset")
        app.click("Edit NFT")
        app.node("Edit NFT")
        app.type(0, "Harbour at night")
        app.type(1, "Later, darker")
        app.click("Save")
        // The save reaches the server asynchronously, so the check polls. The options map is read
        // again from the row on every poll, so a map that the save swaps in is also seen.
        app.waitUntil("no edit at the stand-in") { (post["nft_minting_options"] as Map<*, *>)["title"] == "Harbour at night" }
        assertEquals("Later, darker", (post["nft_minting_options"] as Map<*, *>)["description"])
    }
}
