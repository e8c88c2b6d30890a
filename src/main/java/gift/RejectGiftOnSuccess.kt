/*
 * After a rejection succeeds, sets the post's gift status to Rejected in the store; the Unit
 * result is ignored.
 */
package gift

import app.state2.EntityId.PostId
import app.state2.ReviewStatus

class RejectGiftOnSuccess(
  val context: RejectGiftContext,
  val input: PostId
) :  (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    context.store.dispatch(SetGiftStatusAction(input, ReviewStatus.Rejected))
  }
}
