/*
 * Builds the share model for a collected NFT post from the store and the postId argument. On each
 * store emission it looks up the post, its collected NFT, first asset and creator and owner
 * profiles, then derives colour, aspect ratio, editions sold and sale state.
 */
package com.welnenia.ui.nftShare

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.ui.common.AppColors2
import editions.EditionCounter
import livedata.asLiveData
import app.sale.countdown.saleWindowFor
import app.nftshare.ui.NftShareUiModel
import app.state2.WelneniaStore
import app.state2.EntityId
import app.state2.NftId
import org.threeten.bp.OffsetDateTime as DateTime

/**
 * ViewModel for the NFT Share flow.
 * Combines the post ID from the saved state with the global [WelneniaStore] data to produce
 * a render-ready [NftShareUiModel].
 */
class NftShareViewModel(
    store: WelneniaStore,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val postKey = EntityId.PostId(savedStateHandle.get<String>("postId")!!)

    val state = store.asLiveData()
        .map { appState ->
            val post                  = appState.appData.posts[postKey]!!
            // Every lookup is forced with !!, so any missing post, NFT, asset or profile throws
            // inside the map.
            val nftId                 = post.links.collectedNftId!!
            val nft                   = appState.appData.nfts[nftId]!!
            val asset                 = post.module?.assets?.firstOrNull()!!
            val creatorProfile        = appState.appData.profiles[nft.creatorUUID!!]!!
            val collectorProfile      = appState.appData.profiles[nft.ownerUUID!!]!!
            // Keyed by the linked source post if any, else by this post; a missing counter passes
            // on as null.
            val editionsCounter = appState.appData.familyCounters[post.links.sourcePostUUID ?: postKey]

            // Aspect ratio is width over height, e.g. 1080x1350 gives 0.8; zero height yields
            // null. The sale window uses the time of the store emission and doesn't advance by
            // itself.
            NftShareUiModel(
                dominantColor = AppColors2.parseHex(asset.dominantColor),
                collectorAvatarUrl = collectorProfile.nano.avatarUrl(),
                collectorName = collectorProfile.nano.handle ?: "",
                creatorAvatarUrl = creatorProfile.nano.avatarUrl(),
                creatorName = creatorProfile.nano.handle ?: "",
                downloadUrl = asset.formats?.full1080?.downloadUrl,
                nftTitle = nft.title,
                nftEdition = nft.edition,
                editionsCount = post.nftOffer?.editionsCount,
                imageAspectRatio = asset.formats?.full1080?.takeIf { it.height != 0 }?.let { it.width.toFloat() / it.height },
                editionsSold = EditionCounter.bestGuessEditionsSold(post, editionsCounter),

                // Sale State
                saleState = saleWindowFor(post, DateTime.now())
            )
        }
}
