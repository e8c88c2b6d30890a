/*
 * Holds the asset-picking state for a module drafted in the store. moduleType, canSubmit and
 * hasVideo read the draft's module type, whether its NFT settings report a mystery box, and
 * whether NFT settings exist at all. They are mirrored as StateFlows that start eagerly. Imported
 * assets live in items. selection maps each chosen item id to its 0-based position, and
 * toggleSelection keeps those positions gap-free, asking canAdd before it adds.
 */
package com.welnenia.ui.createModule

import livedata.StateFlowAdapter
import android.content.ContentResolver
import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import android.content.Context
import android.net.Uri
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import app.createModule.preview.PickedUriProcessor
import androidx.lifecycle.ViewModel
import app.pager.ItemId
import app.createModule.preview.ModuleType
import app.createModule.preview.PotentialAsset
import app.state2.AppState
import app.state2.WelneniaStore

class CreateModuleViewModel(
    store: WelneniaStore,
    val contentResolver: ContentResolver,
) : ViewModel() {

    /**
     * Null while the draft has no module edition state, module state or module.
     */
    val moduleType =
        StateFlowAdapter.from(store).map { ModuleTypeSelector().apply(it) } as MediatorLiveData<ModuleType?>

    /**
     * True only when NFT settings exist and hasMysteryBox() returns true.
     */
    val canSubmit =
        StateFlowAdapter.from(store).map { MysteryBoxSelector().apply(it) } as MediatorLiveData<Boolean>

    val hasVideo =
        StateFlowAdapter.from(store).map { NftSettingsSelector().apply(it) } as MediatorLiveData<Boolean>

    /**
     * Returns false while the selection, items or module type is unset. The total cap is the last
     * value of minCount. For a video item, selected ids are counted only if they match an item in
     * items that has videoData, and that count must stay below the last value of maxCount.
     */
    fun canAdd(item: PotentialAsset): Boolean {
        val selected = selection.value ?: return false
        val assets = items.value ?: return false
        val moduleType = moduleType.value ?: return false

        // Do we have room for more?
        if (selected.size >= moduleType.minCount.last) {
            // If the last value of minCount is 4, a fifth item is refused once four are selected,
            // video or not.
            return false
        }

        // Items without video need no further check.
        if (item.videoData == null) {
            return true
        }

        // Do we have room for more videos?
        return selected.keys.mapNotNull { key ->
            assets.firstOrNull { (it.id == key) && (it.videoData != null) }
        }.size < moduleType.maxCount.last
    }

    /**
     * Values are dense positions 0 to n-1 in the order the items were picked.
     */
    private val mutableSelection: MutableLiveData<Map<ItemId, Int>> = MutableLiveData(mapOf())
    val selection: MutableLiveData<Map<ItemId, Int>> = mutableSelection

    val mutableItems: MutableLiveData<List<PotentialAsset>> = MutableLiveData(emptyList())
    val items: MutableLiveData<List<PotentialAsset>> = mutableItems

    val mutableProcessing: MutableLiveData<Boolean> = MutableLiveData()
    val processing: MutableLiveData<Boolean> = mutableProcessing

    /**
     * Eagerly starts collecting in viewModelScope at once, so value stays current without
     * collectors. It holds null or false until the LiveData emits.
     */
    val chosenModule: StateFlow<ModuleType?> = moduleType.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val isBoxCover: StateFlow<Boolean> = canSubmit.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val isNft: StateFlow<Boolean> = hasVideo.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val chosenAssets = selection.asFlow()
    val assets = items.asFlow()
    val isLoading = processing.asFlow()
    /**
     * isImporting, processing and mutableProcessing are all one MutableLiveData.
     */
    val isImporting: MutableLiveData<Boolean> = mutableProcessing

    /**
     * Adds the picked URIs to the items; runs off the main thread.
     */
    fun importAssets(uris: List<Uri>, context: Context) = PickedUriProcessor(this, uris, context)()

    /**
     * Selects the asset after the already selected ones, or deselects it and closes the gap.
     */
    fun toggleSelection(asset: PotentialAsset) {
        val selected = selection.value ?: mapOf()
        val index = selected[asset.id]
        // Adding gives the next position: {a:0, b:1} plus c becomes {a:0, b:1, c:2}. Removing a
        // from {a:0, b:1, c:2} shifts the later positions down to give {b:0, c:1}.
        mutableSelection.value = if (index == null) {
            // Returns before the assignment, so a refused item leaves the selection untouched and
            // no update is sent to observers.
            if (!canAdd(asset)) return
            selected + (asset.id to selected.size)
        } else {
            (selected - asset.id).mapValues { (_, i) -> if (i > index) i - 1 else i }
        }
    }

    private class ModuleTypeSelector : Function<AppState, ModuleType?> {
        override fun apply(input: AppState) =
            input.draftsState.moduleEditionState?.moduleState?.module
    }

    private class MysteryBoxSelector : Function<AppState, Boolean> {
        override fun apply(input: AppState) =
            input.draftsState.moduleEditionState?.nftSettings?.hasMysteryBox() == true
    }

    private class NftSettingsSelector : Function<AppState, Boolean> {
        override fun apply(input: AppState) =
            input.draftsState.moduleEditionState?.nftSettings != null
    }
}
