package gift

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.EntityId.PostId
import app.state2.ReviewStatus

/**
 * Reducer action that sets the gift review status on a stored post.
 */
class SetGiftStatusAction(
  val postId: PostId,
  val status: ReviewStatus
) : Action {
  /**
   * When the post is not stored, the state is returned unchanged and nothing is created.
   */
  override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
    val post = state.appData.posts[postId] ?: return state
    // writes the new gift status into the stored post
    return state.copy(appData = state.appData.copy(posts = state.appData.posts.put(postId, post.copy(links = post.links.copy(giftState = status)))))
  }
}
