/*
 * Immutable input for an NFT purchase check: id, price in cents, optional code and post list, two
 * flags.
 */
package app.cynolor

import app.state2.EntityId.PostId
import app.state2.NftId

data class CheckNftPurchaseRequest(
    val nftId: NftId,
    val priceInCents: Long,
    val isCreatorOfQrProtectedPost: Boolean,
    val code: String?,
    val ownedByUserSoIdentityChangesOnceBoughtForPreReqs: List<PostId>?,
    val saleWindowOpenForIdentityChanges: Boolean,
)
