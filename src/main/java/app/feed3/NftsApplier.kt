/*
 * Converts fetched NFTs into UiNft entries and puts them in the app state's nft map.
 */
package app.feed3

import app.state2.AppState
import app.state2.UiNft
import app.state2.NftId
import com.welnenia.apiClient.models.NftPublic

object NftsApplier : (AppState, List<NftPublic>) -> AppState {
    /**
     * Each step copies the whole state with one more entry. The uuid is wrapped in NftId for both
     * the map key and the stored uuid field. A later NFT with the same uuid replaces an earlier
     * one. Only the fields listed here are carried over from NftPublic, and an empty list returns
     * appState unchanged.
     */
    override fun invoke(
        appState: AppState,
        incomingNfts: List<NftPublic>,
    ) = incomingNfts.fold(appState) { acc, nft ->
        acc.copy(appData = acc.appData.copy(nfts = acc.appData.nfts.put(
            NftId(nft.uuid),
                UiNft(
                    uuid = NftId(nft.uuid),
                    type = nft.type,
                    createdAt = nft.createdAt,
                    contentUUID = nft.contentUUID,
                    creatorUUID = nft.creatorUUID,
                    ownerUUID = nft.ownerUUID,
                    repostUUID = nft.repostUUID,
                    edition = nft.edition,
                    title = nft.title,
                    isOwned = nft.isOwned,
                    isListed = nft.isListed,
                    expirationTime = nft.expirationTime,
                    location = nft.location,
                    blockchainHash = nft.blockchainHash,
                    blockchainUrl = nft.blockchainUrl,
                    blockchainPending = nft.blockchainPending,
                    tokenId = nft.tokenId,
                    pricing = nft.pricing,
                ),
        )))
    }
}
