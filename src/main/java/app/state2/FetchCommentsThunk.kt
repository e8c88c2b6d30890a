/*
 * Lists a post's comments by its uuid inside createCallState, which yields a Resource flow. The
 * second lambda dispatches AddCommentsAction with the post id and its argument.
 */
package app.state2

import app.api.CommentApi
import app.ui.common.Resource
import app.ui.common.createCallState
import kotlinx.coroutines.flow.Flow

class FetchCommentsThunk(
    private val store: WelneniaStore,
    private val commentsApi: CommentApi
) {
    fun run(postId: PostId): Flow<Resource<Unit>> = createCallState(
        {commentsApi.listComments(postId.uuid)},
        {
            store.dispatch(AddCommentsAction(postId, it))
        }
    )
}
