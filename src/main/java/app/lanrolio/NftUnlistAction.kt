/*
 * Carries the id of the owned, listed NFT that the unlist entry acts on.
 */
package app.lanrolio

import app.state2.NftId

data class NftUnlistAction(
    val nftId: NftId,
)
