/*
 * Orders chat messages by ascending seqid; a null argument throws NullPointerException.
 */
package app.state2

import com.welnenia.apiClient.models.ChatMessagePublic

import java.util.Comparator

class ChatMessageComparator2<T> : Comparator<ChatMessagePublic> {
    override fun compare(x: ChatMessagePublic?, y: ChatMessagePublic?): Int {
        return compareValues(x!!.seqid, y!!.seqid)
    }
}
