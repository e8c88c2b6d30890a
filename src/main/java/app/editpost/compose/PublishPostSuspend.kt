package app.editpost.compose

import app.ui.common.Resource
import app.util.showError
import com.welnenia.apiClient.models.Post
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class PublishPostSuspend(
    private val viewModel: BaseEditPostViewModel,
    private val description: String,
    private val tags: List<String>,
    private val draft: Boolean
) {

    /**
     * Suspends until the flow finishes, so every emission is handled before this returns.
     */
    suspend fun publish() {
        flow(
            EditPostPublishCoroutine(
                repository = viewModel.repository,
                postId = viewModel.postId,
                description = description,
                tags = tags,
                draft = draft,
                isValid = viewModel.isValid,
                isEdited = viewModel.isEdited
            )
        ).collect(PublishCollector(viewModel))
    }

    class PublishCollector(private val viewModel: BaseEditPostViewModel) : FlowCollector<Resource<Post>> {
        override suspend fun emit(value: Resource<Post>) {
            if (value is Resource.Fetched) {
                viewModel.publishPost(value.data)
            }
            // True only for Resource.Empty. A Fetched value hands its post to publishPost but
            // still leaves publishSuccess false.
            viewModel.publishSuccess.value = value is Resource.Empty
            value.showError(viewModel.application)
        }
    }

}
