package app.state2

import app.domain.EntityType
import com.welnenia.apiClient.models.VoteRequest
import app.api.NetworkResponse

class FlagThunkRunner(
    private val flag: ReportAction,
    private val deps: VotesController,
) {

    /**
     * Each report sends one flag vote whose entity type matches the kind of report. Posts send
     * postId.id. The when has no else, so a new ReportAction subtype will not compile until it
     * gets a branch here.
     */
    suspend fun run(): NetworkResponse {
        val api = deps.votesApi
        return when (flag) {
            is ReportAction.ReportComment -> {
                api.submitVotes(
                    listOf(
                        VoteRequest(
                            operation = VoteRequest.Operation.flag,
                            entityType = EntityType.comment,
                            targetUUID = flag.commentId
                        )
                    )
                )
            }

            is ReportAction.ReportUser -> {
                api.submitVotes(
                    listOf(
                        VoteRequest(
                            operation = VoteRequest.Operation.flag,
                            entityType = EntityType.profile,
                            targetUUID = flag.userUUID
                        )
                    )
                )
            }

            is ReportAction.ReportPost -> {
                api.submitVotes(
                    listOf(
                        VoteRequest(
                            operation = VoteRequest.Operation.flag,
                            entityType = EntityType.post,
                            targetUUID = flag.postId.id
                        )
                    )
                )
            }
        }
    }
}
