package gift

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.EntityId.PostId
import app.state2.NftApiLenses
import app.state2.ReviewStatus
import arrow.core.None
import arrow.core.Some

/**
 * Reducer action that sets the gift review status on a stored post.
 */
class SetGiftStatusAction(
  val postId: PostId,
  val status: ReviewStatus
) : Action {
  /**
   * When the post is not stored (None), the state is returned unchanged and nothing is created.
   */
  override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
    NftApiLenses.postNftsLens(postId).modify(state) { maybePost ->
      when (maybePost) {
        is None -> None
        is Some -> {
          // writes the new gift status into the stored post, if present
          val lens = nullableGet2Set2Lens(selectPostLinks, postLinksLens)
          Some(lens.set(maybePost.value, status))
        }
      }
    }
}
