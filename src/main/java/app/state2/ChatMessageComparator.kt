package app.state2

import com.welnenia.apiClient.models.ChatMessagePublic
import java.util.Comparator

/**
 * A comparator for comparing the public chat message sequence id.
 *
 */
class ChatMessageComparator<T> : Comparator<ChatMessagePublic> {
    /**
     * Orders messages by seqid, lowest first; equal seqids compare as zero.
     */
    override fun compare(o1: ChatMessagePublic, o2: ChatMessagePublic): Int {
        return compareValues(o1.seqid, o2.seqid)
    }
}
