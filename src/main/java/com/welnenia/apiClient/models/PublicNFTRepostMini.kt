package com.welnenia.apiClient.models

import app.domain.BlockchainUrl
import app.domain.CardKind
import app.domain.Currency2
import extensions.ModelExtensions
import pq.i_2
import app.state2.AppState
import app.state2.UiNft
import state.UiPost
import app.state2.UiProfilePublic
import xh.p_2
import xh.s_2

@s_2(generateAdapter = true)
 class PublicNFTRepostMini(
    @p_2(name= "post_uuid") val postUUID: String,
    @p_2(name= "asset") val asset: AssetMini?,
    @p_2(name= "post_caption") val postCaption: String?,
    @p_2(name= "source_post_uuid") val sourcePostUUID: String?,
    @p_2(name= "nft_uuid") val nftUUID: String,
    @p_2(name= "nft_title") val nftTitle: String?,
    @p_2(name= "nft_edition") val nftEdition: Int,
    @p_2(name= "nft_blockchain_url") val nftBlockchainUrl: BlockchainUrl?,
    @p_2(name= "creator_uuid") val creatorUUID: String?,
    @p_2(name= "creator_handle") val creatorHandle: String?,
    @p_2(name= "creator_avatar_asset") val creatorAvatarAsset: AssetMini?,
    @p_2(name= "reveal_date") val revealDate: i_2? ,
    @p_2(name= "nft_created_at") val nftCreatedAt: i_2? ,
    @p_2(name= "nft_role") val niftyRole: CardKind? ,

    @p_2(name= "transaction_price")
    val transactionPricePopulatedForWalletCalls: Long? ,

    @p_2(name= "currency")
    val currencyPopulatedForWalletCalls: Currency2? ,

){
    /**
     * Null when asset is null.
     */
    val postDominantColor = asset?.color
    companion object{
        /**
         * Builds from app state models rather than JSON. The two wallet fields are always null on
         * this path.
         */
        fun fromNetworkModel(post: UiPost, nftPost:UiPost?, nft: UiNft, profile: UiProfilePublic, appState: AppState): PublicNFTRepostMini{
            return PublicNFTRepostMini(
                postUUID = post.uuid.uuid,
                asset = post.module.assets?.firstOrNull()?.run{
                  AssetMini(
                        thumbUrl = formats?.thumb360?.downloadUrl,
                        fullUrl = formats?.full1080?.downloadUrl,
                        color =  dominantColor,
                      width = formats?.thumb360?.width ?: 0,
                      height = formats?.thumb360?.height ?: 0

                    )
                },
                postCaption = post.description,
                sourcePostUUID = post.links.source?.uuid,
                nftUUID = nft.uuid,
                nftTitle = nft.title,
                nftEdition = nft.edition,
                nftBlockchainUrl = nft.blockchainUrl,
                creatorUUID = nft.creatorUUID,
                creatorHandle = profile.nano.handle ?: "",
                creatorAvatarAsset = profile.nano.avatar?.run{
                    AssetMini(
                        thumbUrl = formats?.thumb264?.downloadUrl,
                        fullUrl = null,
                        color = dominantColor,
                        width = formats?.thumb360?.width ?: 0,
                        height = formats?.thumb360?.height ?: 0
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
