/*
 * Checks the unread count on the bottom bar's Inbox tab through inboxBadge, which takes the texts
 * merged into the tab's semantics node and drops the Inbox label; no such node gives null. Reads
 * are confirmed on the stub server under a lock on its store before the Home tab is selected and
 * the badge is looked at again.
 */
package app.inbox

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.navigation.routes.NavTab
import app.state2.SelectTab
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** The count drawn on the bottom bar's Inbox tab; empty when no badge shows. */
private fun RunningApp.inboxBadge(): List<String>? =
    nodes().firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Inbox" } }
        ?.config?.get(SemanticsProperties.Text)?.map { it.text }?.minus("Inbox")

/** The Inbox tab's unread badge, counted from the loaded chats and notifications, cleared as they are read. */
@RunWith(RobolectricTestRunner::class)
class UnreadBadgeTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun anUnreadChatShowsOnTheInboxTabUntilItIsRead() {
        val ada = app.loggedInAs("ada")
        // Marks every notification read, so the badge counts only ada's one unread chat.
        app.server.store.table("notifications").values.forEach { it["read"] = true }
        app.start()
        // Example: with one unread chat the tab's texts are Inbox and 1, so inboxBadge gives a
        // list of 1.
        app.waitUntil("no badge on the Inbox tab") { app.inboxBadge() == listOf("1") }
        app.tap("Inbox")
        app.tap("Direct")
        app.tap("cyra")
        app.see("Edition 1 is on my wall now!")
        app.waitUntil("not marked read at the stand-in") {
            // The stub server records reads per chat and user, and the lock on its store keeps
            // this read from racing the server's own writes.
            synchronized(app.server.store) { app.server.store.chatReads["00000000-0000-4000-8000-000000005001" to ada] } == 2
        }
        // the chat hides the bottom bar; the Home tab shows it again, as the bar's own tab press does
        app.activity.store.dispatch(SelectTab(NavTab.HomeTab))
        // No badge leaves only the label, so the list becomes empty rather than null.
        app.waitUntil("the badge is still on the Inbox tab") { app.frame(); app.inboxBadge() == emptyList<String>() }
    }

    @Test
    fun unreadNotificationsShowOnTheInboxTabUntilOneIsOpened() {
        val ada = app.loggedInAs("ada")
        app.start()
        // ada's two unread notifications and her unread chat
        app.waitUntil("no badge of 3 on the Inbox tab") { app.frame(); app.inboxBadge() == listOf("3") }
        app.tap("Inbox")
        app.tap("Notifications")
        app.tap("liked your post")
        app.waitUntil("not marked read at the stand-in") {
            // Opening one notification must mark all of ada's notifications read, not just the
            // tapped one.
            synchronized(app.server.store) { app.server.store.table("notifications").values.filter { it["recipient"] == ada }.all { it["read"] == true } }
        }
        app.activity.store.dispatch(SelectTab(NavTab.HomeTab))
        // Example: the badge was 3, two notifications plus one chat; with the notifications read
        // only the chat's 1 is left.
        app.waitUntil("the notifications still count on the Inbox tab") { app.frame(); app.inboxBadge() == listOf("1") }
    }
}
