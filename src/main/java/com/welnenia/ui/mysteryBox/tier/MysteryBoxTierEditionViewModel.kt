/*
 * Backs the edit screen for one mystery box tier, chosen by the "index" navigation argument. The
 * title and description holders are seeded from the draft item at that index, while tierState
 * follows the store and resolves that tier's module state. canSaveLiveData is fed by the title and
 * tierState sources through two observers, and canSubmit requires both a non-blank title and a
 * resolved tier.
 */
package com.welnenia.ui.mysteryBox.tier

import androidx.lifecycle.map
import android.app.Application
import android.content.ContentResolver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import indexing.atIndex
import livedata.StateFlowAdapter
import mysterybox.MysteryBoxTier
import app.dorneRel.screen.NftDescriptionState
import app.dorneRel.screen.NftDescriptionStore
import app.dorneRel.screen.NftTitleState
import app.dorneRel.screen.NftTitleStore
import observers.CanSaveObserver
import arrow.optics.Lens
import arrow.optics.Optional as OptionalLens
import app.state2.AppState
import app.state2.WelneniaStore as AppStore
import state.DraftsGetters
import state.DraftsSetters
import app.state2.Lenses
import app.state2.ModuleState
import state.OptionalGetters
import state.OptionalSetters
import state.SettingsGetters
import state.SettingsSetters
import state.StateGetters
import state.StateSetters
import tieredition.TierLoadingObserver

class MysteryBoxTierEditionViewModel(
    val store: AppStore,
    savedStateHandle: SavedStateHandle,
    val contentResolver: ContentResolver,
    val application: Application
) : ViewModel(), NftTitleStore, NftDescriptionStore {

    private val titleHolder: NftTitleState = NftTitleState()
    override val title: LiveData<String>
        get() = titleHolder.title

    override fun setTitle(newTitle: String) = titleHolder.setTitle(newTitle)

    private val descriptionHolder: NftDescriptionState = NftDescriptionState()
    override fun setDescription(newNftDescription: String) = descriptionHolder.setDescription(newNftDescription)
    override val description2: LiveData<String>
        get() = descriptionHolder.description

    /**
     * The argument is required and must parse as an integer: a missing key throws on !! and
     * non-numeric text throws from toInt.
     */
    val tierIndex = savedStateHandle.get<String>("index")!!.toInt()

    /**
     * Null when neither the mapped lens nor any step of the draft path (current draft, module
     * edition, NFT settings, tier at tierIndex, tier detail) yields a value.
     */
    val tierState: LiveData<ModuleState?> =
        StateFlowAdapter.toLiveData(store).map { state ->
            Lenses.mappedLens.getOrNull(state)
                // otherwise read the tier at this index from the current draft
                ?: Lens(get = DraftsGetters.drafts, set = DraftsSetters.drafts)
                    .compose(OptionalLens(getOrModify = OptionalGetters.currentDraft, set = OptionalSetters.currentDraft))
                    .compose(OptionalLens(getOrModify = StateGetters.moduleEdition, set = StateSetters.moduleEdition))
                    .compose(OptionalLens(getOrModify = SettingsGetters.nftSettings, set = SettingsSetters.nftSettings))
                    .compose(Lens(get = StateGetters.tiers, set = StateSetters.tiers))
                    .atIndex(tierIndex)
                    .compose(OptionalLens(getOrModify = OptionalGetters.tierDetail, set = OptionalSetters.tierDetail))
                    .getOrNull(state)
        }

    val loadingState = MutableLiveData(false)
    /**
     * Read-only view of loadingState for observers.
     */
    val loadingStateView: LiveData<Boolean> = loadingState
    val canSaveLiveData = MediatorLiveData<Boolean>()

    init {
        // Requires draftItems to be present and tierIndex to be in range, otherwise construction
        // throws.
        val items: List<MysteryBoxTier> = (store.state as AppState).draftItems!!
        val tier = items[tierIndex]
        setTitle(tier.title.orEmpty())
        setDescription(tier.description.orEmpty())
        canSaveLiveData.addSource(titleHolder.title, CanSaveObserver(canSaveLiveData, this))
        canSaveLiveData.addSource(tierState, TierLoadingObserver(canSaveLiveData, this, 0))
    }

    companion object {
        fun canSubmit(model: MysteryBoxTierEditionViewModel): Boolean {
            // A null, empty or whitespace-only title such as "  " gives false, as does a tierState
            // that is null or has not yet emitted.
            val titleString = model.titleHolder.title.value
            return (titleString != null && titleString.isNotBlank()) && model.tierState.value != null
        }
    }
}
