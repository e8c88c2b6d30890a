/*
 * Tests club chats by driving the running app through the Compose semantics tree, from both the
 * creator's side and a member's. Each test seeds the chats and chat_messages tables of the test
 * server's store and stores a session, then starts the app and walks Inbox, Clubs and the club by
 * their texts. Seeding has to come before app.start so that the first load already sees it.
 * Results are polled in the store, under its lock because the server writes it from another
 * thread, and at times in the app's own state.
 */
package app.chat3

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import app.ui.toolbar.composeRoot
import org.robolectric.shadows.ShadowDialog
import app.cynolor.clickInDialog
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.RunningApp
import testing.shows

/** Clubs, from the inbox's Clubs list: the list searched by name; a club chat muted, its members, renamed; a member blocked. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class ClubTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own app and a freshly
     * started server.
     */
    private val app = RunningApp()
    private val store = app.server.store
    private val club = "00000000-0000-4000-8000-000000005002"
    /**
     * Reads the profile's uuid from the server's store; the !! fails the test at once for an
     * unknown handle.
     */
    private fun uuid(handle: String) = store.findProfile(handle)!!["uuid"] as String

    @After
    fun stop() = app.stop()

    /**
     * The seqid becomes the minute of both timestamps, so seqid 2 gives 10:02:00Z and a higher
     * seqid sorts later.
     */
    private fun message(chat: String, uuid: String, seqid: Long, sender: String, text: String) {
        store.table("chat_messages")[uuid] = linkedMapOf("uuid" to uuid, "chat_uuid" to chat, "seqid" to seqid,
            "sent_at" to "2024-05-07T10:0$seqid:00Z", "edited_at" to "2024-05-07T10:0$seqid:00Z", "type" to "text", "sender_uuid" to sender, "text" to text)
    }

    /**
     * The creator is always the first peer, and every peer starts active and unblocked;
     * custom_title is null, so the shown title comes from the app until a rename sets one.
     */
    private fun clubOf(uuid: String, creator: String, vararg members: String) {
        store.table("chats")[uuid] = linkedMapOf("uuid" to uuid, "type" to "collectors_club", "creator_uuid" to creator, "custom_title" to null,
            "peers" to (listOf(creator) + members).map { linkedMapOf<String, Any?>("profile_uuid" to it, "blocked" to false, "state" to "active") }.toMutableList())
    }

    /** ada's club with cyra and dov, where both wrote. */
    private fun openAdasClub(): String {
        val ada = app.loggedInAs("ada")
        clubOf(club, ada, uuid("cyra"), uuid("dov"))
        message(club, "00000000-0000-4000-8000-000000008101", 1, uuid("cyra"), "Who is coming on Friday?")
        message(club, "00000000-0000-4000-8000-000000008102", 2, uuid("dov"), "Count me in")
        app.start()
        app.click("Inbox")
        app.click("Clubs")
        app.click("Your Club")
        // Waiting for the newest message ensures the chat is open before its top bar is searched.
        app.shows("Count me in")
        return ada
    }

    /** Taps the [index]th of the top bar's icons (controls without text), left to right. */
    private fun clickTopBarIcon(index: Int) {
        // Waits until the bar holds still: while the chat slides in, its message rows pass through the bar's band.
        app.waitUntil("no top bar icons") {
            // The wait ends only when there are more than index icons and their bounds stay the
            // same across one idle, so the slide-in has finished.
            val before = topBarIcons().map { it.boundsInRoot }
            app.idle()
            before.size > index && before == topBarIcons().map { it.boundsInRoot }
        }
        // Runs the icon's click action directly instead of dispatching a touch, then lets the app
        // react.
        topBarIcons()[index].config[SemanticsActions.OnClick].action!!.invoke()
        app.idle()
    }

    /**
     * Icons are clickable nodes whose top lies in the first 56 px of the root and whose width is 1
     * to 48 px; these are pixels, not dp, and any wider control is left out.
     */
    private fun topBarIcons() = app.nodes().filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.top in 0f..56f && it.boundsInRoot.width in 1f..48f }
        .sortedBy { it.boundsInRoot.left }

    /**
     * A dialog has its own window and Compose root, so its nodes are not in app.nodes(); this
     * reads the root of the most recent dialog.
     */
    private fun dialog() = composeRoot(ShadowDialog.getLatestDialog().window!!.decorView).semanticsOwner.rootSemanticsNode

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** Types [value] into the text field of the dialog on top. */
    private fun typeInDialog(value: String) {
        // Takes the first node in the dialog that accepts text, so the dialog is expected to hold
        // a single field.
        dialog().all().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        app.idle()
    }

    @Test
    fun aClubIsMutedAndUnmuted() {
        val ada = openAdasClub()
        // On the creator's chat, icon 0 opens the mute dialog; "Mute Club" is stored as "complete"
        // under the (club, user) pair.
        clickTopBarIcon(0)
        app.clickInDialog("Mute Club")
        app.waitUntil("not muted at the stand-in") { synchronized(store) { store.chatMutes[club to ada] } == "complete" }
        app.waitUntil("not muted in the app") { app.activity.store.state.chatsState.chats.values.any { it.uuid == club && it.muteMode != null } }
        // Closes the dialog that is still open; the second tap on icon 0 then clears the mute
        // without a dialog, and the pair's entry becomes null.
        ShadowDialog.getLatestDialog().onBackPressed()
        app.idle()
        clickTopBarIcon(0)
        app.waitUntil("not unmuted at the stand-in") { synchronized(store) { store.chatMutes[club to ada] } == null }
    }

    @Test
    fun itsMembersAreListedAndItIsRenamed() {
        openAdasClub()
        // Icon 1 opens the members screen, where icon 0 is the rename control.
        clickTopBarIcon(1)
        app.shows("Members")
        // the club's header counts cyra and dov
        app.shows("2 members")
        app.shows("cyra")
        app.shows("dov")
        clickTopBarIcon(0)
        // The rename dialog opens asynchronously, so typing waits until it is showing.
        app.waitUntil("no dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        typeInDialog("Friday Club")
        app.clickInDialog("Save")
        app.waitUntil("not renamed at the stand-in") { synchronized(store) { store.table("chats").getValue(club)["custom_title"] } == "Friday Club" }
        app.shows("Friday Club")
    }

    @Test
    fun itsCreatorBlocksAMemberAndRemovesTheMessage() {
        val ada = openAdasClub()
        // Tapping the other member's message offers "Block and remove"; both of its effects are
        // checked: the (creator, sender) pair in blocks, and the message row deleted.
        app.click("Count me in")
        app.click("Block and remove")
        app.waitUntil("not blocked at the stand-in") { synchronized(store) { ada to uuid("dov") in store.blocks } }
        app.waitUntil("the message is at the stand-in") { synchronized(store) { "00000000-0000-4000-8000-000000008102" !in store.table("chat_messages") } }
        app.waitUntil("the message is still shown") { "Count me in" !in app.texts() }
    }

    @Test
    fun theClubsListIsSearchedByName() {
        val ada = app.loggedInAs("ada")
        // Two clubs: the user's own club, and a club that another user created with the user as a
        // member.
        clubOf(club, ada, uuid("dov"))
        clubOf("00000000-0000-4000-8000-000000005003", uuid("cyra"), ada)
        message("00000000-0000-4000-8000-000000005003", "00000000-0000-4000-8000-000000008103", 1, uuid("cyra"), "Welcome, collectors")
        app.start()
        app.click("Inbox")
        app.click("Clubs")
        app.shows("My Club")
        app.shows("Your Club")
        app.shows("Your Creators Clubs")
        app.shows("cyra\u2019s Club")
        // Field 0 is the list's search field; searching for the other creator's handle hides the
        // user's own club and keeps theirs.
        app.type(0, "cyra")
        app.waitUntil("the own club is still listed") { "Your Club" !in app.texts() }
        app.shows("cyra\u2019s Club")
    }

    @Test
    fun aMemberMutesAllButTheCreatorAndCannotRenameTheClub() {
        val ada = app.loggedInAs("ada")
        val cyras = "00000000-0000-4000-8000-000000005003"
        clubOf(cyras, uuid("cyra"), ada)
        message(cyras, "00000000-0000-4000-8000-000000008103", 1, uuid("cyra"), "Welcome, collectors")
        app.start()
        app.click("Inbox")
        app.click("Clubs")
        app.click("cyra\u2019s Club")
        app.shows("Welcome, collectors")
        clickTopBarIcon(0)
        app.clickInDialog("Mute Collectors")
        // A member is offered a different mute choice, which is stored as "except_creator" rather
        // than "complete".
        app.waitUntil("not muted at the stand-in") { synchronized(store) { store.chatMutes[cyras to ada] } == "except_creator" }
        ShadowDialog.getLatestDialog().onBackPressed()
        app.idle()
        clickTopBarIcon(1)
        app.shows("Members")
        app.shows("Cyra Holt")
        // A member's members screen has no top-bar icons, so there is no rename control.
        assertTrue(topBarIcons().isEmpty())
    }
}
