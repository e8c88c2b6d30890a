/*
 * End-to-end chat tests on a running app backed by a test server. Each test logs in, drives the UI
 * by visible text, and checks both the screen and the rows in the server's store. The test thread
 * reads and writes the store inside a synchronized block on the store. Slow effects are polled
 * with waitUntil, whose message names the state that was never reached.
 */
package app.chat

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubStore
import testing.RunningApp
import testing.shows
import testing.clickIconAfter
import androidx.compose.ui.semantics.SemanticsActions
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.state2.NavigateTo
import app.state2.OpenScreenAction
import app.cynolor.clickTopmost
import app.state2.Screen

/**
 * A direct chat opened from the inbox: its messages, a sent one, and one that arrives while it is open and is marked read;
 * an own message removed; older messages paged in; a first message from a profile's Message button, which starts the chat.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val app = RunningApp()
    /**
     * Id of the seeded direct chat that the inserted messages below belong to.
     */
    private val chat = "00000000-0000-4000-8000-000000005001"
    /**
     * Looked up from the seeded profiles so inserted messages can be written as sent by this peer.
     */
    private val cyra = app.server.store.findProfile("cyra")!!["uuid"] as String

    @After
    fun stop() = app.stop()

    /**
     * Opens Inbox, then the Direct tab, then the peer's chat; the seeded message shows once the
     * chat history has loaded.
     */
    private fun openChatWithCyra() {
        app.start()
        app.click("Inbox")
        app.click("Direct")
        app.click("cyra")
        app.shows("Edition 1 is on my wall now!")
    }

    @Test
    fun messagesAreReadSentAndReceivedWhileOpen() {
        val ada = app.loggedInAs("ada")
        openChatWithCyra()
        // Types into the first text field, the message composer.
        app.type(0, "See you at the opening")
        // The send control is the icon that follows the typed text.
        app.clickIconAfter("See you at the opening")
        val messages = app.server.store.table("chat_messages")
        // Polls until the store holds a message with this text from the logged-in user.
        app.waitUntil("no message at the stand-in") { messages.values.any { it["text"] == "See you at the opening" && it["sender_uuid"] == ada } }
        // The composer's hint is back, so the field was cleared after sending.
        app.shows("Write something...")
        app.shows("See you at the opening")

        // as the server's own calls do, under its lock
        synchronized(app.server.store) { messages["00000000-0000-4000-8000-000000008003"] = linkedMapOf(
            "uuid" to "00000000-0000-4000-8000-000000008003", "chat_uuid" to chat, "seqid" to 4L, "sent_at" to StubStore.now(),
            "edited_at" to StubStore.now(), "type" to "text", "sender_uuid" to cyra, "text" to "Wouldn't miss it",
        ) }
        app.shows("Wouldn't miss it")
        // The read marker for this chat and reader must reach seqid 4, the message just inserted,
        // which shows the open chat marked it read.
        app.waitUntil("not marked read at the stand-in") { synchronized(app.server.store) { app.server.store.chatReads[chat to ada] } == 4 }
    }

    // the What's New drawer closed first: while it shows, Back closes it
    @Test
    fun oneSystemBackLeavesTheChatForTheInboxAndItsTabBar() {
        app.loggedInAs("ada")
        app.start()
        app.click("Later")
        app.click("Inbox")
        app.click("Direct")
        app.click("cyra")
        app.shows("Edition 1 is on my wall now!")
        // A single system Back, not an on-screen back button.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        // After Back the inbox path holds only LightOnboarding, so the chat route has been popped.
        assertEquals(listOf(Route.LightOnboarding), app.activity.store.state.authorizedNavigation!!.inboxPath)
        // The chat's message must be gone while all four tab labels are visible together.
        app.waitUntil("the chat stays, or no tab bar") {
            "Edition 1 is on my wall now!" !in app.texts() && app.texts().containsAll(listOf("Home", "Explore", "Inbox", "Profile")) }
        app.shows("Direct")
    }

    @Test
    fun anOwnMessageIsRemoved() {
        app.loggedInAs("ada")
        openChatWithCyra()
        // Tapping one of the user's own messages opens its actions, where Remove appears.
        app.click("So glad it found a home.")
        app.click("Remove")
        // The store must drop the message row before the screen is checked.
        app.waitUntil("the message is at the stand-in") { synchronized(app.server.store) { "00000000-0000-4000-8000-000000008002" !in app.server.store.table("chat_messages") } }
        app.waitUntil("the message is still shown") { "So glad it found a home." !in app.texts() }
        app.shows("Edition 1 is on my wall now!")
    }

    // tall enough for the conversation's opening card and the message under it
    @Test
    @Config(qualifiers = "h1000dp")
    fun aFirstMessageFromAProfileStartsTheChat() {
        // loggedInAs returns the user's uuid, used below to match the sender and the chat peers.
        val ada = app.loggedInAs("ada")
        val dov = app.server.store.findProfile("dov")!!["uuid"] as String
        app.start()
        app.shows("Home")
        // Opens the profile directly by id rather than through search.
        app.activity.store.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(dov))))
        // The Message button opens the composer; the checks below show the chat exists in the
        // store once the first message is sent.
        app.click("Message")
        app.shows("Write something...")
        app.type(0, "Hello from ada")
        app.clickIconAfter("Hello from ada")
        val chats = app.server.store.table("chats")
        app.waitUntil("no chat at the stand-in") { synchronized(app.server.store) {
            // A dm chat whose peer uuids are exactly these two, in any order.
            chats.values.any { c -> c["type"] == "dm" && (c["peers"] as List<*>).map { (it as Map<*, *>)["profile_uuid"] }.toSet() == setOf(ada, dov) } } }
        app.waitUntil("no message at the stand-in") { synchronized(app.server.store) {
            app.server.store.table("chat_messages").values.any { it["text"] == "Hello from ada" && it["sender_uuid"] == ada } } }
        app.shows("Hello from ada")
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun olderMessagesArePagedInFromTheTop() {
        app.loggedInAs("ada")
        // Inserts 23 more messages, seqid 3 through 25, before start, so the chat opens on the
        // newest and the first message has to be paged in.
        synchronized(app.server.store) {
            for (seqid in 3L..25L) app.server.store.table("chat_messages")["note-$seqid"] = linkedMapOf("uuid" to "note-$seqid",
                "chat_uuid" to chat, "seqid" to seqid, "sent_at" to "2024-05-07T10:00:00Z", "edited_at" to "2024-05-07T10:00:00Z",
                "type" to "text", "sender_uuid" to cyra, "text" to "Note $seqid")
        }
        app.start()
        app.click("Inbox")
        app.click("Direct")
        app.click("cyra")
        // The newest inserted message is on screen once the chat opens.
        app.shows("Note 25")
        app.waitUntil("the first message never came") {
            if ("Edition 1 is on my wall now!" !in app.texts()) {
                // Scrolls the message list to index 0 through its semantics action, which pulls in
                // older pages until the first message is loaded.
                app.nodes().first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(0)
            }
            "Edition 1 is on my wall now!" in app.texts()
        }
    }

    // Nothing on screen opens the picker (the inbox's StoreDispatchLambda has no caller): its own action is dispatched
    @Test
    fun theNewMessagePickerOpensAChatWithTheChosenUser() {
        app.loggedInAs("ada")
        app.start()
        app.shows("Home")
        // The picker is opened by its action; the search itself then runs through the screen.
        app.activity.store.dispatch(OpenScreenAction(Screen.NewMessage()))
        app.shows("New Message")
        app.type(0, "dov")
        // Two matching texts: the value in the search field and the row of the user found.
        app.waitUntil("no dov found") { app.texts().count { it == "dov" } == 2 }
        // the found row, under the search field that shows the same text
        app.clickTopmost("dov")
        // The opened chat's text names the chosen user, which confirms the picker opened a chat
        // with them.
        app.waitUntil("no chat with dov") { app.texts().any { "conversation with @dov" in it } }
    }
}
