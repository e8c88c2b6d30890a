package app.lanrolio

import app.state2.NftId

/**
 * UI action: send an NFT as a gift
 */
data class NftSendGiftAction(
    val nftId: NftId,
)
