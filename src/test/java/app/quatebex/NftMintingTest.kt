/*
 * Mints NFTs through the create-post draft flow, then checks the rows in the server's store and
 * the navigation the app lands in. nftCreator runs first: it signs the handle in and turns NFT
 * creation on both at the server and in local preferences. nftSettings then drafts one image up to
 * the settings form and fills the fields by index. The tests go on through Next to the minting
 * options and Done to publish. They then wait for a post row that carries nft_minting_options.
 */
package app.quatebex

import app.createpost.draftUpTo
import app.createpost.toggleBeside
import app.cynolor.clickInDialog
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.state2.PreferencesStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.RunningApp

/** Minting an NFT from the Create button's NFT choice: its settings, then its options, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class NftMintingTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    /**
     * Every post row in the server's store; each row is a map keyed by column name.
     */
    private fun posts() = app.server.store.table("posts").values

    @Test
    fun theSettingsMintTheEditionsAtTheirPrice() {
        val ada = app.nftCreator("ada")
        app.draftUpTo("NFT", 1, "NFT Settings")
        app.type(0, "Blue hour")
        app.type(1, "The lake at dusk")
        // Field 2 is the price in dollars: 12 reaches the server as 1200, one hundred times the
        // typed value.
        app.type(2, "12")
        // Field 3 is the edition count, matched below by five nft rows.
        app.type(3, "5")
        app.toggleBeside("Full rights owned")
        app.click("Next")
        // Full rights stay with the draft: the minting options have no field for them.
        assertEquals(true, app.activity.store.state.draftsState.moduleEditionState!!.nftSettings!!.fullRightsOwned)
        app.click("Done")
        app.waitUntil("no NFT reached the server") { posts().any { it["nft_minting_options"] != null } }
        // Same predicate as the wait, so first() finds the new post.
        val post = posts().first { it["nft_minting_options"] != null }
        val options = post["nft_minting_options"] as Map<*, *>
        assertEquals("Blue hour", options["title"])
        assertEquals("The lake at dusk", options["description"])
        assertEquals(1200L, options["price"])
        // Counts nft rows that point at the new post and are owned by the creator; it must equal
        // the 5 editions typed.
        assertEquals(5, app.server.store.table("nfts").values.count { it["content_uuid"] == post["uuid"] && it["owner_uuid"] == ada })
    }

    @Test
    fun afterMintingEachTabShowsItsOwnScreenWithTheTabBar() {
        val ada = app.nftCreator("ada")
        // A price of 6 and 3 editions, which the feed card is expected to show as "$6" and "3
        // editions".
        app.nftSettings("Pier pass", "6", "3")
        app.click("Next")
        app.click("Done")
        // The publish answers: the new NFT is on sale at the top of the home feed, under the tab bar.
        app.waitUntil("the NFT is not at the top of home") {
            app.texts().containsAll(listOf("created this NFT", "$6", "3 editions", "Home", "Explore", "Inbox", "Profile"))
        }
        // Every tab keeps its root: the Profile tab shows the profile, not the home feed, and Home the feed again.
        app.click("Profile")
        app.waitUntil("no profile") { "Ada Lane" in app.texts() && "created this NFT" !in app.texts() && "Home" in app.texts() }
        app.click("Home")
        app.waitUntil("no home feed") { "created this NFT" in app.texts() && "Profile" in app.texts() }
        // After switching tabs back and forth, each tab's stack must hold only its root route.
        val navigation = app.activity.store.state.authorizedNavigation!!
        assertEquals(listOf(listOf(Route.DarkHome), listOf(Route.LightMenu), listOf(Route.LightOnboarding), listOf(Route.Profile(ProfileIdentifier.ById(ada)))),
            listOf(navigation.homePath, navigation.explorePath, navigation.inboxPath, navigation.profilePath))
    }

    @Test
    fun aScheduleWithoutStartTimeAsksBeforeTheSaleStartsAtOnce() {
        // scheduled_nft_enabled is passed as an extra server flag alongside nft_creation.
        app.nftCreator("ada", "scheduled_nft_enabled")
        app.nftSettings("Right now", "4", "2")
        app.click("Schedule")
        // No date has been chosen yet, so the form prompts for one.
        app.node("Please choose a date and time")
        app.click("Next")
        // Both this dialog and the one after Done are answered Yes, accepting a sale with no start
        // time.
        app.clickInDialog("Yes")
        app.click("Done")
        app.clickInDialog("Yes")
        app.waitUntil("no NFT reached the server") { posts().any { it["nft_minting_options"] != null } }
        val options = posts().first { it["nft_minting_options"] != null }["nft_minting_options"] as Map<*, *>
        assertEquals("Right now", options["title"])
        // No sale_start_time reaches the server.
        assertEquals(null, options["sale_start_time"])
    }

    @Test
    fun aQrCodeProtectedNftNeedsItsCodeToBeCollected() {
        app.nftCreator("ada")
        app.nftSettings("Gate pass", "3", "2")
        app.click("Next")
        app.toggleBeside("QR Code Protected")
        app.click("Done")
        app.waitUntil("no NFT reached the server") { posts().any { it["nft_minting_options"] != null } }
        val post = posts().first { it["nft_minting_options"] != null }
        // The new post's uuid must be among the server's unlockCodes.
        assertTrue(post["uuid"] in app.server.store.unlockCodes)
    }
}

/** Signs [handle] in as an earlier login would have left it: an NFT creator, with the server's extra creation [flags] on. */
/** Drafts a [kind] of one picked image up to its settings, and types its [title], [price] and [editions]. */
fun RunningApp.nftSettings(title: String, price: String, editions: String, kind: String = "NFT") {
    // Drafts one picked image of the given kind up to the screen titled NFT Settings; field 1, the
    // description, stays empty.
    draftUpTo(kind, 1, "NFT Settings")
    type(0, title)
    type(2, price)
    type(3, editions)
}

/**
 * Signs the handle in and returns its uuid. Before returning, it sets nft_creation and every extra
 * flag to true in the account's feature_flags at the server. It also sets the local flags: NFT
 * creation always, and mystery-box creation only when mystery_box_enabled is among the flags.
 */
fun RunningApp.nftCreator(handle: String, vararg flags: String): String {
    val uuid = loggedInAs(handle)
    // The store's flags map is changed in place, so it is cast to MutableMap, which is unchecked.
    @Suppress("UNCHECKED_CAST")
    val serverFlags = server.store.account(uuid)["feature_flags"] as MutableMap<String, Any?>
    (listOf("nft_creation") + flags).forEach { serverFlags[it] = true }
    // A new PreferencesStore over the application writes the same shared preferences that other
    // instances read, as PreferencesStoreTest shows.
    PreferencesStore(RuntimeEnvironment.getApplication()).apply {
        flagNftCreation = true
        flagMysteryBoxCreationEnabled = "mystery_box_enabled" in flags
    }
    return uuid
}
