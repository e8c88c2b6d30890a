/*
 * Holds the NFT settings form for the draft being edited and exposes it to the screen through
 * three store interfaces. `uiModel` is mapped from every store emission. The editions, unlimited,
 * duration and full-rights fields are seeded once from the draft's `nftSettings` at construction,
 * and their setters change only these local values. Title, description and pricing calls are
 * handed to `NftTitleState`, `NftDescriptionState` and `PricingViewModel`.
 */
package com.welnenia.ui.quateBex

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.api.NftApi
import app.core.NftInfoFormatter
import app.dorneRel.screen.DorneRelUiStore
import app.dorneRel.screen.NftDescriptionState
import app.dorneRel.screen.NftDescriptionStore
import app.dorneRel.screen.NftTitleState
import app.dorneRel.screen.NftTitleStore
import app.dorneRel.screen.PricingViewModel
import app.quatebex.QuateBexUiModel
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.NftSettings
import app.ui.common.Resource
import com.welnenia.apiClient.models.PricingTierResponse
import kotlin.math.roundToInt
import livedata.asLiveData
import org.threeten.bp.Duration

class QuateBexViewModel(
    private val store: WelneniaStore,
    private val nftApi: NftApi,
    private val response: NftInfoFormatter?
) : ViewModel(), NftTitleStore, NftDescriptionStore, DorneRelUiStore {
    private val titleState = NftTitleState()
    private val descriptionState = NftDescriptionState()
    private val pricingViewModel = PricingViewModel(store, nftApi)

    val uiModel = store.asLiveData().map(InformationStateMapper()::apply)

    /**
     * Read once; later changes in the store do not reach the seeded fields below.
     */
    private val nftSettings: NftSettings? = store.state.draftsState.moduleEditionState?.nftSettings
    private val _unlimitedEditions = MutableLiveData(nftSettings?.editionsCount?.let { NftSettings.isUnlimited(it) } ?: false)
    val unlimitedEditions: LiveData<Boolean> = _unlimitedEditions
    /**
     * A limited count of 5 shows as "5"; an unlimited count, or no settings at all, shows as an
     * empty field.
     */
    private val _editionsCount = MutableLiveData(nftSettings?.editionsCount?.takeIf { editionsCount -> !NftSettings.isUnlimited(editionsCount) }?.toString() ?: "")
    val editionsCount: LiveData<String> = _editionsCount
    /**
     * The index is a Float so it can drive a continuous control. With no stored duration, or one matching no option, it is 0.
     * Otherwise it is the option whose value, as an Int, equals the stored duration.
     */
    private val _durationIndex = MutableLiveData((if (nftSettings?.duration == null) 0 else NftSettings.durationOptions.indexOfFirst { it.seconds.toInt() == nftSettings?.duration }.coerceAtLeast(0)).toFloat())

    val durationIndex: LiveData<Float> = _durationIndex
    /**
     * The float index is rounded to pick an option, so 1.6 selects option 2.
     */
    val durationOption = durationIndex.map(PricingTierLookup()::apply)
    private val _fullRightsOwned = MutableLiveData(nftSettings?.fullRightsOwned ?: false)
    val fullRightsOwned: LiveData<Boolean> = _fullRightsOwned

    /**
     * Updates only the local value; the store is not written here.
     */
    fun setUnlimitedEditions(unlimited: Boolean) {
        _unlimitedEditions.value = unlimited
    }

    fun setEditionsCount(count: String) {
        _editionsCount.value = count
    }

    fun setDurationIndex(index: Float) {
        _durationIndex.value = index
    }

    fun setFullRightsOwned(owned: Boolean) {
        _fullRightsOwned.value = owned
    }

    private class InformationStateMapper : Function<AppState, QuateBexUiModel?> {
        override fun apply(state: AppState): QuateBexUiModel? {
            // Returns null when no module is being edited or the module has no NFT settings.
            val draftsState = state.draftsState.moduleEditionState ?: return null
            val nftSettings = draftsState.nftSettings ?: return null

            return QuateBexUiModel(
                state.nftsState.nftCreationEnabled == true,
                nftSettings,
                draftsState.durationMillis,
                state.loggedUser?.overrideNftMaxEditions ?: state.configLimits.maxNftEditions,
                state.configLimits.maxNftPrice,
                state.nftsState.canCreateOnEth == true,
                state.nftsState.giftingEnabled,
                state.draftsState.giftSettings,
                state.nftsState.flagScheduleEnabled,
                state.draftsState.scheduleSettings,
            )
        }
    }

    override val description2: LiveData<String>
        get() = descriptionState.description

    override val title: LiveData<String>
        get() = titleState.title

    /**
     * `description` and `mintTimestamp` expose the pricing view model's price and total streams.
     */
    override val description: LiveData<String>
        get() = pricingViewModel.priceLiveData

    override val mintTimestamp: LiveData<Long>
        get() = pricingViewModel.totalLiveData

    override val pricingTier: LiveData<Resource<PricingTierResponse>>
        get() = pricingViewModel.tiersLiveData

    override fun setDescription(newNftDescription: String) {
        descriptionState.setDescription(newNftDescription)
    }

    /**
     * The new value goes to the pricing view model, not to the title state.
     */
    override fun setName(newPrice: String) {
        pricingViewModel.setName(newPrice)
    }

    override fun refresh() {
        pricingViewModel.refresh()
    }

    override fun setTitle(newTitle: String) {
        titleState.setTitle(newTitle)
    }

    private class PricingTierLookup : Function<Float, Duration> {
        override fun apply(input: Float): Duration {
            // `roundToInt` rounds halves up, so 0.5 gives index 1.
            val roundFloat = input.roundToInt()
            return NftSettings.durationOptions[roundFloat]
        }
    }

}
