/*
 * Waits 200 ms, then submits one read vote for the message and dispatches SetChatUnreadCount with
 * uuid and position.
 */
package app.chat

import app.domain.EntityType
import com.welnenia.apiClient.models.ChatMessagePublic
import com.welnenia.apiClient.models.VoteRequest
import com.welnenia.ui.chat.ChatViewModel
import kotlinx.coroutines.delay

class ReportSeenCoroutine(
  private val viewModel: ChatViewModel,
  private val message: ChatMessagePublic,
  private val uuid: String,
  private val position: Int
) {
  suspend operator fun invoke() {
    // If the coroutine is cancelled during this delay, both the vote and the dispatch are skipped.
    delay(200)
    viewModel.votesApi.submitVotes(
      listOf(
        VoteRequest(
          op = VoteRequest.Operation.read,
          targetType = EntityType.chatmsg,
          targetUuid = message.uuid,
        )
      )
    )
    viewModel.store.dispatch(SetChatUnreadCount(uuid, position))
  }
}
