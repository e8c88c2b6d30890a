/*
 * Runs one delete request for a post and reports its progress to a collector as Resource values:
 * Empty first, then Fetched(Unit) or an Error with a retry message. A success response goes
 * through dispatchDeleteResult so the store and feed paging are updated, and so does an API error
 * whose body says not_found. Any other response type gives the same error message.
 */
package app.deletepost

import app.api.NetworkResponse
import app.state2.DeleteCommand
import app.ui.common.Resource
import kotlinx.coroutines.flow.FlowCollector

class DeletePostThunkRun(private val thunk: DeletePostThunk, private val input: DeleteCommand) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Unit>>) {
        // Empty goes out before the request starts, so the collector has a state to show while
        // deletePost suspends.
        collector.emit(Resource.Empty)
        val response = thunk.postsApi.deletePost(input.postId.uuid)
        collector.emit(
            when(response) {
                is NetworkResponse.NetworkSuccess -> {
                    DeletePostThunk.dispatchDeleteResult(thunk, input)
                    Resource.Fetched(Unit)
                }
                is NetworkResponse.ApiErrorResponse -> {
                    // a post that no longer exists on the server counts as deleted
                    if(response.body?.error == "not_found") {
                        DeletePostThunk.dispatchDeleteResult(thunk, input)
                        Resource.Fetched(Unit)
                    } else {
                        Resource.Error("There seems to be an error, please tap to try again!")
                    }
                }
                else -> { Resource.Error("There seems to be an error, please tap to try again!") }
            }
        )
    }
}
