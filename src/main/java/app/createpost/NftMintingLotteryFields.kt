/*
 * Carries the card role, plus an optional lottery UUID and weight, into the NFT minting options.
 */
package app.createpost

import app.domain.CardKind as Role

data class NftMintingLotteryFields(
    val role: Role,
    val lotteryUUID: String? = null,
    val lotteryWeight: Int? = null,
)
