package app.state2

import com.welnenia.apiClient.models.ChatMessagePublic

/**
 * Orders chat messages by their seqid.
 */
class PostDateComparator : Comparator<ChatMessagePublic> {
    /**
     * Sorts in ascending seqid order. compareValues puts null before any non-null value.
     */
    override fun compare(a: ChatMessagePublic, b: ChatMessagePublic): Int {
        return compareValues(a.seqid, b.seqid)
    }
}
