package com.welnenia.ui.nftPurchaseSummary

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.ui.common.AppColors2
import livedata.asLiveData
import app.nft.purchase.DownloadUrlResolver
import app.nft.purchase.NFTPurchaseSummaryUiModel as NftPurchaseSummaryUiModel
import app.state2.WelneniaStore
import app.state2.EntityId
import app.state2.NftId

/**
 * ViewModel for the NFT purchase summary screen.
 *
 * Reads a post by ID from the active store, resolves potential assets and download URLs,
 * and produces a NftPurchaseSummaryUiModel for the screen to render.
 */
class NFTPurchaseSummaryViewModel(
    store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The "postId" argument must be present in the saved state, or construction throws.
     */
    val postKey = EntityId.PostId(savedStateHandle.get<String>("postId")!!)

    /**
     * Recomputed on every store emission. Null means the screen has nothing to render yet: no
     * logged-in user, no cached post, or a post with no assets.
     */
    val uiState = store.asLiveData().map { appState ->
        val userProfile = appState.loggedUser
        val post = appState.appData.posts[postKey]
        // The first asset is the one shown. A missing post also ends here as null.
        val asset = post?.module?.assets?.firstOrNull()?: return@map null
        userProfile ?: return@map null
        post?: return@map null
        val assetUuid = asset.uuid
        NftPurchaseSummaryUiModel(
            buyerEmail = userProfile.email ?: "",
            buyerId = userProfile.nano.uuid,
            bgColor = AppColors2.parseHex(post.module.dominantColor),
            asset = asset,
            potentialAsset = appState.fallbackAssets[assetUuid],
            downloadUri = DownloadUrlResolver.resolveDownloadUrl(post),
            title = post.links.collectedNftId?.let { nftId ->
                appState.appData.nfts[nftId]?.title
            },
        )
    }
}
