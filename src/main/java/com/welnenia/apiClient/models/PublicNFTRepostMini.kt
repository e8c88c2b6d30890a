/*
 * Compact description of a post that reposts an NFT, carrying post, asset, NFT and creator fields
 * that a generated Moshi adapter reads from JSON. fromNetworkModel builds the same shape from the
 * app's UI models instead. It reduces each image to an AssetMini and leaves the wallet-only price
 * and currency empty.
 */
package com.welnenia.apiClient.models

import app.domain.BlockchainUrl
import app.domain.CardKind
import app.domain.Currency2
import extensions.ModelExtensions
import org.threeten.bp.OffsetDateTime
import app.state2.AppState
import app.state2.UiNft
import app.state2.UiPost
import app.state2.UiProfilePublic
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 class PublicNFTRepostMini(
    @Json(name= "post_uuid") val postUUID: String,
    @Json(name= "asset") val asset: AssetMini?,
    @Json(name= "post_caption") val postCaption: String?,
    @Json(name= "source_post_uuid") val sourcePostUUID: String?,
    @Json(name= "nft_uuid") val nftUUID: String,
    @Json(name= "nft_title") val nftTitle: String?,
    @Json(name= "nft_edition") val nftEdition: Int,
    @Json(name= "nft_blockchain_url") val nftBlockchainUrl: BlockchainUrl?,
    @Json(name= "creator_uuid") val creatorUUID: String?,
    @Json(name= "creator_handle") val creatorHandle: String?,
    @Json(name= "creator_avatar_asset") val creatorAvatarAsset: AssetMini?,
    @Json(name= "reveal_date") val revealDate: OffsetDateTime? ,
    @Json(name= "nft_created_at") val nftCreatedAt: OffsetDateTime? ,
    @Json(name= "nft_role") val niftyRole: CardKind? ,

    @Json(name= "transaction_price")
    val transactionPricePopulatedForWalletCalls: Long? ,

    @Json(name= "currency")
    val currencyPopulatedForWalletCalls: Currency2? ,

){
    /**
     * Computed once from the asset when the object is built, and null when there is no asset.
     */
    val postDominantColor = asset?.color
    companion object{
        /**
         * post supplies the ids, caption, first asset and role, and nft supplies the NFT fields.
         * profile supplies the handle and avatar, with a missing handle becoming an empty string.
         * nftPost only feeds the reveal date, which is null when nftPost or its minting options
         * are null. The price and currency are always null on this path.
         */
        fun fromNetworkModel(post: UiPost, nftPost:UiPost?, nft: UiNft, profile: UiProfilePublic, appState: AppState): PublicNFTRepostMini{
            return PublicNFTRepostMini(
                postUUID = post.uuid.uuid,
                asset = post.module.assets?.firstOrNull()?.run{
                  // Only the first asset of the post is kept. Width and height fall back to 0 when
                  // the thumb360 format or its sizes are null.
                  AssetMini(
                        thumbUrl = formats?.thumb360?.downloadUrl,
                        fullUrl = formats?.full1080?.downloadUrl,
                        color =  dominantColor,
                      w = formats?.thumb360?.width ?: 0,
                      h = formats?.thumb360?.height ?: 0

                    )
                },
                postCaption = post.description,
                sourcePostUUID = post.links.sourcePostUUID?.uuid,
                nftUUID = nft.uuid.asString,
                nftTitle = nft.title,
                nftEdition = nft.edition,
                nftBlockchainUrl = nft.blockchainUrl,
                creatorUUID = nft.creatorUUID,
                creatorHandle = profile.nano.handle ?: "",
                creatorAvatarAsset = profile.nano.avatar?.run{
                    // The avatar keeps only a thumbnail URL and fullUrl is always null. Its
                    // dimensions come from the thumb360 format, with 0 as the fallback.
                    AssetMini(
                        thumbUrl = formats?.thumb264?.downloadUrl,
                        fullUrl = null,
                        color = dominantColor,
                        w = formats?.thumb360?.width ?: 0,
                        h = formats?.thumb360?.height ?: 0
                    )
                },
                revealDate = nftPost?.nftMintingOptions?.let{ ModelExtensions.revealDate(it, appState) },
                niftyRole = post.nftMintingOptions?.role,
                nftCreatedAt = nft.createdAt,
                transactionPricePopulatedForWalletCalls = null,
                currencyPopulatedForWalletCalls = null
            )
        }
    }
}
