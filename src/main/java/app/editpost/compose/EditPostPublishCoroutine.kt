/*
 * Sends a post edit to the server and reports its progress as Resource values. The publish
 * extension must run inside a flow builder, since it emits through the receiving FlowCollector. It
 * emits Empty, sends the edited fields for the post's uuid, and on success updates the store,
 * refreshes feed paging and emits Fetched. Any other response emits an Error of type 2.
 */
package app.editpost.compose

import app.createpost.UpdatePostAction
import app.api.NetworkResponse.NetworkSuccess
import app.state2.EntityId
import app.ui.common.Resource
import com.welnenia.apiClient.models.Post
import com.welnenia.apiClient.notGenerated.EditPostCommand
import kotlinx.coroutines.flow.FlowCollector

class EditPostPublishCoroutine(
    private val dependencies: EditPostDependencies,
    private val postRef: EntityId.PostId,
    private val description: String,
    private val tags: List<String>,
    private val featured: Boolean,
    private val publishedToTimeline: Boolean?,
    private val shareEnabled: Boolean,
) {
    suspend fun FlowCollector<Resource<Post>>.publish() {
        emit(Resource.Empty)
        // publishedToTimeline goes into the body even when it is false or null, and fields then
        // lists only the other three.
        val body = EditPostCommand(
            description = description,
            featured = featured,
            tags = tags,
            publishedToTimeline = publishedToTimeline,
            fields = listOfNotNull(
                Post.SparseField.description,
                Post.SparseField.featured,
                Post.SparseField.tags,
                // Only saved when the post is explicitly published to the timeline
                Post.SparseField.publishedToTimeline.takeIf { publishedToTimeline == true },
            ),
        )
        when (val response = dependencies.postsApi.updatePost(
            postUUID = postRef.uuid,
            editPostCommand = body,
        )) {
            is NetworkSuccess -> {
                val post = response.body
                // Dispatches the post the server returned, together with the local featured and
                // shareEnabled values and a fixed false.
                dependencies.store.dispatch(
                    UpdatePostAction(
                        post,
                        featured,
                        false,
                        shareEnabled,
                    ),
                )
                // The refresh runs after the store update and before Fetched is emitted.
                dependencies.pagingInvalidator.refresh()
                emit(Resource.Fetched(post))
            }
            else -> emit(
                Resource.Error(
                    message = "There seems to be an error, please tap to try again!",
                    type = 2,
                ),
            )
        }
    }
}
