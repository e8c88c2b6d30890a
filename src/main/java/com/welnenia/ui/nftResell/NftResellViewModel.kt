package com.welnenia.ui.nftResell

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.api.NftApi
import app.ui.common.AppColors2
import app.mentions2.MentionCompletionState
import app.mentions.MentionCompletionViewModel
import app.resell.ui.NftResellThunk
import app.resell.ui.PriceUpdateReference
import app.resell.ui.RetryPriceBreakdownReference
import app.resell.ui.ResellUiModel
import app.state2.WelneniaStore
import app.state2.EntityId
import app.state2.NftId
import totals.TotalsCalculator

/**
 * ViewModel for the NFT resell screen.
 */
class NftResellViewModel(
    val store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    mentionCompletionService: MentionCompletionState,
    val repository: NftResellThunk?,
    val application: Application?,
    val nftApi: NftApi,
) : ViewModel() {

    val mentionCompletion = MentionCompletionViewModel(mentionCompletionService)

    /**
     * The "nft" argument is required, or construction throws.
     */
    val nftId = savedStateHandle.get<String>("nft")!!

    /**
     * Evaluated once, from the store snapshot taken at construction, so later store updates never
     * change the prefill.
     */
    val prefill: ResellUiModel? = run {
        val state = store.state
        val nft = state.appData.nfts[NftId(nftId)]

        // 1. Direct NFT Post lookup
        val repostUuid = nft?.repostUUID
        // First source: the post referenced by the NFT's repostUUID, using its first asset. The
        // full 1080 URL is preferred over the 360 thumbnail. The NFT must carry pricing here, or
        // `!!` throws.
        val directFromNftPost = if (nft != null && repostUuid != null) {
            val nftPost = state.appData.posts[EntityId.PostId(repostUuid)]
            nftPost?.module?.assets?.firstOrNull()?.let { asset ->
                ResellUiModel(
                    assetUrl = asset.formats?.full1080?.downloadUrl ?: asset.formats?.thumb360?.downloadUrl,
                    dominantColor = AppColors2.parseHex(asset.dominantColor),
                    currency = nft.pricing!!.baseCurrency
                )
            }
        } else null

        // 2. Global Reposts dictionary fallback
        val directFromRepost = if (directFromNftPost == null) {
            // Used only when the first source yields nothing. Takes the first repost whose nftUUID
            // matches, in map iteration order. Its wallet currency must be populated.
            state.appData.repostsMini.entries
                .find { it.value.nftUUID == nftId }
                ?.value
                ?.let { repost ->
                    ResellUiModel(
                        assetUrl = repost.asset?.fullUrl ?: repost.asset?.thumbUrl,
                        dominantColor = AppColors2.parseHex(repost.postDominantColor),
                        currency = repost.currencyPopulatedForWalletCalls!!
                    )
                }
        } else null

        // Null when neither source matches, and then the totals receive a null currency.
        directFromNftPost ?: directFromRepost
    }

    /** Whether submitting is enabled. */
    val submitEnabled = MutableLiveData<Boolean>()
    /**
     * Same instance as submitEnabled, so a write through either name is seen by both.
     */
    val submitEnabledLive: MutableLiveData<Boolean> = submitEnabled

    /** Raw user-typed price amount. */
    val priceText = MutableLiveData("")
    /**
     * Same instance as priceText, so totals and priceValid follow whatever is written to either.
     */
    val priceTextLive: MutableLiveData<String> = priceText

    /** True when the price text is not blank. */
    val priceValid: LiveData<Boolean> = priceTextLive.map { it.isNotBlank() }

    /** Trigger to force recalculation of the totals. */
    val feeTrigger = MutableLiveData<Any>()

    /** Totals computed from the price text, the prefilled NFT currency and the recalculation trigger. */
    val totals = TotalsCalculator.combine(
        priceText = priceTextLive,
        nftCurrency = MutableLiveData(prefill?.currency),
        triggerFlow = feeTrigger,
        nftApi = nftApi
    )

    /** Takes the typed price when it is a valid amount in the NFT's currency (or empty). */
    fun updatePrice(price: String) = PriceUpdateReference(this)(price)

    /** Asks for the fee breakdown again. */
    fun retryFetchingPriceBreakdown() = RetryPriceBreakdownReference(this)()
}
