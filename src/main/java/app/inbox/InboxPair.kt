package app.inbox

/**
 * Unread messages and unread notifications.
 */
typealias InboxPair = Pair<Int, Int>
