/*
 * Carries the id of the NFT that the owner's resell entry acts on.
 */
package app.lanrolio

import app.state2.NftId

data class NftResellAction(
    val nftId: NftId,
)
