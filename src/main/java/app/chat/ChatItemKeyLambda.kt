package app.chat

import com.welnenia.apiClient.models.ChatMessagePublic

/** Keys each message by its `seqid`. */
object ChatItemKeyLambda : (Int, ChatMessagePublic) -> Any {
    /**
     * The index is ignored, so a message keeps its key as pages load around it.
     */
    override fun invoke(index: Int, item: ChatMessagePublic) = item.seqid as Any
}
