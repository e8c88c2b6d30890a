/*
 * Sends the accept request for a gifted NFT, identified by its NFT id.
 */
package gift

class AcceptSecondaryMarketGiftCoroutine(
  val thunk: AcceptGiftContext,
  val input: SecondaryMarketGiftId
) {
  suspend fun run() = thunk.postsApi.acceptNftGift(input.nftId.asString)
}
