/*
 * Turns one ReportAction into a single flag vote and sends it through the votes API of the given
 * controller. Each report kind picks the entity type and the id of its target, and the caller gets
 * the API's NetworkResponse unchanged, carrying target updates or an ApiError.
 */
package app.state2

import app.domain.EntityType
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.TargetUpdate
import com.welnenia.apiClient.models.VoteRequest
import app.api.NetworkResponse

class FlagThunkRunner(
    private val flag: ReportAction,
    private val deps: VotesController,
) {

    suspend fun run(): NetworkResponse<List<TargetUpdate>, ApiError> {
        val api = deps.votesApi
        // The when is used as a value, so it must cover every ReportAction subtype; a new subtype
        // fails to compile here until it is handled.
        return when (flag) {
            is ReportAction.ReportComment -> {
                api.submitVotes(
                    listOf(
                        VoteRequest(
                            op = VoteRequest.Operation.flag,
                            targetType = EntityType.comment,
                            targetUuid = flag.commentId
                        )
                    )
                )
            }

            is ReportAction.ReportUser -> {
                api.submitVotes(
                    listOf(
                        VoteRequest(
                            op = VoteRequest.Operation.flag,
                            targetType = EntityType.profile,
                            targetUuid = flag.userUUID
                        )
                    )
                )
            }

            is ReportAction.ReportPost -> {
                // Posts carry a wrapped id, so the raw string is taken from postId.id.
                api.submitVotes(
                    listOf(
                        VoteRequest(
                            op = VoteRequest.Operation.flag,
                            targetType = EntityType.post,
                            targetUuid = flag.postId.id
                        )
                    )
                )
            }
        }
    }
}
