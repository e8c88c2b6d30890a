/*
 * Success callback for accepting a secondary-market gift: it marks the linked post's gift as
 * Accepted and applies the NFT collection from the response.
 */
package gift

import app.state2.ActionSequence
import app.state2.ReviewStatus
import app.feed3.NftCollectionAction
import com.welnenia.apiClient.models.UniversalResponse

class AcceptGiftOnSuccess(
  val thunk: AcceptGiftContext,
  val input: SecondaryMarketGiftId
) :  (UniversalResponse) -> Unit {
  override fun invoke(it: UniversalResponse) {
    // Sends the status change and the collection update together in one ActionSequence dispatch.
    thunk.store.dispatch(
      ActionSequence(listOf(
        SetGiftStatusAction(input.postId, ReviewStatus.Accepted),
        NftCollectionAction.fromResponse(it)
      ))
    )
  }
}
