/*
 * Pairs a gifted NFT's id with the post it belongs to.
 */
package gift

import app.state2.EntityId.PostId
import app.state2.NftId

data class SecondaryMarketGiftId(val nftId: NftId, val postId: PostId)
