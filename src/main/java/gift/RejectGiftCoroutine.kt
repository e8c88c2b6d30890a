/*
 * Calls the API to reject the gift on a post, by its uuid.
 */
package gift

import app.state2.EntityId.PostId

class RejectGiftCoroutine(
  val context: RejectGiftContext,
  val input: PostId
) {
  suspend fun run() = context.postsApi.rejectPostGift(input.uuid)
}
