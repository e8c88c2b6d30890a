package app.state2

import com.welnenia.apiClient.models.ChatMessagePublic
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

/**
 * Matches chat messages whose sequence id equals [messageId]; a null id matches nothing.
 */
public class ChatMessageIdMatcher(@JvmField public val messageId: Int?) :
    Lambda<Boolean>(1), Function1<ChatMessagePublic, Boolean> {

    override fun invoke(message: ChatMessagePublic): Boolean {
        val seqId = message.seqid
        // A null messageId returns false even when the message's seqId is also null, so two
        // missing ids never match.
        return messageId != null && seqId == messageId
    }
}
