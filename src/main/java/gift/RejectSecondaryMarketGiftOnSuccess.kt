/*
 * Once an NFT gift is rejected, sets the linked post's gift status to Rejected; the NFT id is not
 * used.
 */
package gift

import app.state2.ReviewStatus

class RejectSecondaryMarketGiftOnSuccess(
  val context: RejectSecondaryMarketGiftContext,
  val input: SecondaryMarketGiftId
) :  (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    context.store.dispatch(SetGiftStatusAction(input.postId, ReviewStatus.Rejected))
  }
}
