package app.chat

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubStore
import testing.RunningApp
import testing.shows
import testing.clickIconAfter

/** A direct chat opened from the inbox: its messages, a sent one, and one that arrives while it is open and is marked read. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val app = RunningApp()
    private val chat = "00000000-0000-4000-8000-000000005001"
    private val cyra = app.server.store.findProfile("cyra")!!["uuid"] as String

    @After
    fun stop() = app.stop()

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
        app.type(0, "See you at the opening")
        app.clickIconAfter("See you at the opening")
        val messages = app.server.store.table("chat_messages")
        app.waitUntil("no message at the stand-in") { messages.values.any { it["text"] == "See you at the opening" && it["sender_uuid"] == ada } }
        app.shows("Write something...")
        app.shows("See you at the opening")

        // as the server's own calls do, under its lock
        synchronized(app.server.store) { messages["00000000-0000-4000-8000-000000008003"] = linkedMapOf(
            "uuid" to "00000000-0000-4000-8000-000000008003", "chat_uuid" to chat, "seqid" to 4L, "sent_at" to StubStore.now(),
            "edited_at" to StubStore.now(), "type" to "text", "sender_uuid" to cyra, "text" to "Wouldn't miss it",
        ) }
        app.shows("Wouldn't miss it")
        app.waitUntil("not marked read at the stand-in") { synchronized(app.server.store) { app.server.store.chatReads[chat to ada] } == 4 }
    }
}
