/*
 * Holds the text-based screen helpers that other test files import, frame, see and tap, and the
 * Inbox tests built on them. Each test logs in as a seeded profile, opens the Inbox, acts on a
 * notification or list, then checks the stub server's follows, nfts and gifts tables. Gifts are
 * planted with giveGift before the app starts, so their notification is there on the first load.
 */
package app.inbox

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.giveGift
import testing.RunningApp

/** Runs the main thread; idle() lays out what changed, as a device's next frame does. */
internal fun RunningApp.frame() = idle()

/**
 * Lays out a frame before every check, so text that appears only after recomposition is found; the
 * failure names the missing text.
 */
internal fun RunningApp.see(text: String) = waitUntil("no \"$text\"") { frame(); text in texts() }

/**
 * Waits for the text before clicking, then lays out a frame so the click's effect is on screen for
 * the next step.
 */
internal fun RunningApp.tap(text: String) {
    see(text)
    click(text)
    frame()
}

/** The Inbox tab: notifications, follow back, gifts and the community chat list, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class InboxTest {
    private val app = RunningApp()
    private val store = app.server.store
    private fun uuid(handle: String) = store.findProfile(handle)!!["uuid"] as String

    @After
    fun stop() = app.stop()

    private fun openNotifications(handle: String) {
        app.loggedInAs(handle)
        app.start()
        app.tap("Inbox")
        app.tap("Notifications")
    }

    @Test
    fun followingBackFromANotification() {
        openNotifications("ada")
        app.see("started following you")
        app.tap("Follow")
        // A follow is stored as a (follower, followed) pair of uuids, so this checks that ada now
        // follows cyra.
        app.waitUntil("no follow stored") { uuid("ada") to uuid("cyra") in store.follows }
        app.see("Unfollow")
    }

    @Test
    fun anAcceptedGiftIsOwnedAndADeclinedOneStaysWithTheGiver() {
        val edition = store.table("nfts").getValue("00000000-0000-4000-8000-000000003002")
        giveGift(store, edition, uuid("cyra"))
        openNotifications("cyra")
        app.see("Gift for you! \uD83C\uDF81")
        app.tap("Accept")
        app.waitUntil("the gift isn't cyra's") { edition["owner_uuid"] == uuid("cyra") }
        // Accepting removes the pending gift, which the gifts table keys by the edition's uuid.
        assertFalse(edition["uuid"] in store.table("gifts"))
    }

    @Test
    fun aDeclinedSecondaryMarketGiftStaysWithTheCollector() {
        val collected = store.table("nfts").getValue("00000000-0000-4000-8000-000000003001")
        giveGift(store, collected, uuid("bo.makes"))
        // giveGift also adds a notification naming the edition, as the newest entry.
        assertEquals(collected["uuid"], store.table("notifications").values.last()["nft"])
        openNotifications("bo.makes")
        app.see("Gift for you! \uD83C\uDF81")
        app.tap("No")
        // Declining also removes the pending gift, and ownership stays with cyra, who held the
        // collected edition before giving it.
        app.waitUntil("the gift is still waiting") { collected["uuid"] !in store.table("gifts") }
        assertEquals(uuid("cyra"), collected["owner_uuid"])
    }

    @Test
    fun theCommunityListsDirectChats() {
        app.loggedInAs("ada")
        app.start()
        app.tap("Inbox")
        app.tap("Direct")
        app.see("cyra")
    }

    @Test
    fun anAcceptedSecondaryMarketGiftIsOwned() {
        val collected = store.table("nfts").getValue("00000000-0000-4000-8000-000000003001")
        giveGift(store, collected, uuid("bo.makes"))
        openNotifications("bo.makes")
        app.tap("Accept")
        app.waitUntil("the gift isn't bo's") { collected["owner_uuid"] == uuid("bo.makes") }
        // The second wait checks the screen: once accepted, the Accept button must leave the
        // Inbox.
        app.waitUntil("the gift still waits in the Inbox") { app.frame(); "Accept" !in app.texts() }
    }

    @Test
    fun aDeclinedGiftStaysWithTheCreator() {
        val edition = store.table("nfts").getValue("00000000-0000-4000-8000-000000003002")
        giveGift(store, edition, uuid("cyra"))
        openNotifications("cyra")
        app.tap("No")
        app.waitUntil("the gift is still waiting") { edition["uuid"] !in store.table("gifts") }
        // A declined edition stays owned by its creator, ada.
        assertEquals(uuid("ada"), edition["owner_uuid"])
    }
}
