/*
 * Rejects a gifted NFT through the API, passing its NFT id as a string.
 */
package gift

class RejectSecondaryMarketGiftCoroutine(
  val context: RejectSecondaryMarketGiftContext,
  val input: SecondaryMarketGiftId
) {
  suspend fun run() = context.postsApi.rejectNftGift(input.nftId.asString)
}
