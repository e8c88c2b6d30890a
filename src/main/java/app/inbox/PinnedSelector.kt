package app.inbox

/**
 * Since false sorts before true, unread chats come first.
 */
internal object PinnedSelector : Function1<InboxItem, Boolean> {
    override fun invoke(p1: InboxItem): Boolean {
        return p1.isRead
    }
}
