package app.inbox

/**
 * A listing entry is one of a chat, a section header, or an empty placeholder.
 */
sealed class InboxItem2 {
    class ChatItem(val model: InboxItem): InboxItem2()

    class HeaderItem(val title: String): InboxItem2()

    object EmptyItem: InboxItem2()
}
