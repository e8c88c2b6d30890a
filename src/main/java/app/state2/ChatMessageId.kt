package app.state2

/**
 * A chat message's seqid (ChatMessagePublic.seqid), which orders the messages of a chat.
 */
typealias ChatMessageId = Int
