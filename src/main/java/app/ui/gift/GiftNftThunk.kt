/*
 * Sends an NFT gift: run gives fetchResource a fetcher that calls api.giftNft with the NFT id
 * string and a GiftInput built from that same id and the profile UUID, along with an empty cacher.
 */
package app.ui.gift

import app.api.NftApi
import app.state2.NftId
import app.ui.common.fetchResource
import com.welnenia.apiClient.models.GiftInput

class GiftNftThunk(
    private val api: NftApi
) {

    fun run(command: Command) =
        fetchResource(
            fetcher = {
                api.giftNft(
                    command.nftId.asString,
                    GiftInput(
                        command.nftId.asString,
                        command.profileUUID
                    )
                )
            },
            cacher = { }
        )

    /**
     * Pairs the profile UUID with the NFT id that run passes to giftNft.
     */
    data class Command(
        val profileUUID: String,
        val nftId: NftId
    ) {
        override fun toString() =
            "Command(profileUUID=$profileUUID, nftId=$nftId)"
    }
}
