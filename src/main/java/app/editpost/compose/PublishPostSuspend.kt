/*
 * Turns one publish request into a flow of Resource<Post> built by EditPostPublishCoroutine.
 * PublishCollector collects that flow straight away and reports each result back to the owning
 * view model.
 */
package app.editpost.compose

import app.ui.common.Resource
import app.ui.toast.toastOnError
import com.welnenia.apiClient.models.Post
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class PublishPostSuspend(
    private val viewModel: BaseEditPostViewModel,
    private val description: String,
    private val tags: List<String>,
    private val draft: Boolean
) {

    suspend fun publish() {
        flow<Resource<Post>> {
            // A null isEdited is passed as false.
            with(EditPostPublishCoroutine(
                viewModel.repository,
                viewModel.postId,
                description,
                tags,
                draft,
                viewModel.isValid,
                viewModel.isEdited == true
            )) { publish() }
        }.collect(PublishCollector(viewModel))
    }

    class PublishCollector(private val viewModel: BaseEditPostViewModel) : FlowCollector<Resource<Post>> {
        override suspend fun emit(value: Resource<Post>) {
            if (value is Resource.Fetched) {
                viewModel.publishPost(value.data)
            }
            // Set to true only for Resource.Empty. A Fetched post is handed to publishPost first,
            // and any other result sets the flag to false.
            viewModel.publishSuccess.value = value is Resource.Empty
            value.toastOnError(viewModel.application)
        }
    }

}
