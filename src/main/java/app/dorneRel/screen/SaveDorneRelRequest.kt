/*
 * Runs the save as a flow body. It emits Empty before calling the posts API for the current post,
 * then emits either Fetched with the returned post or an Error carrying a retry message.
 */
package app.dorneRel.screen

import app.ui.common.Resource
import app.api.NetworkResponse
import com.welnenia.apiClient.models.Post
import com.welnenia.apiClient.notGenerated.DorneRelCommand
import com.welnenia.ui.dorneRel.DorneRelViewModel
import kotlinx.coroutines.flow.FlowCollector

class SaveDorneRelRequest(
    val model: DorneRelViewModel,
    val command: DorneRelCommand,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<Post>>,
    ) {
        collector.emit(Resource.Empty)
        val result = model.postsApi.updatePostFromNft(model.postId.uuid, command)

        if (result is NetworkResponse.NetworkSuccess) {
            val responsePost = result.body
            // The returned post is dispatched to the store and paging is refreshed before Fetched
            // is emitted.
            model.store.dispatch(SetPostAction(responsePost))
            model.pagingInvalidator.refresh()
            collector.emit(Resource.Fetched(responsePost))
        } else {
            collector.emit(
                Resource.Error("There seems to be an error, please tap to try again!"),
            )
        }
    }
}
