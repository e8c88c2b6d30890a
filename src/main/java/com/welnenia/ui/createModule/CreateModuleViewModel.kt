package com.welnenia.ui.createModule

import livedata.StateFlowAdapter
import android.content.ContentResolver
import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.pager.ItemId
import app.createModule.preview.ModuleType
import app.createModule.preview.PotentialAsset
import app.state2.AppState
import app.state2.WelneniaStore

class CreateModuleViewModel(
    store: WelneniaStore,
    private val contentResolver: ContentResolver,
) : ViewModel() {

    /**
     * All three selectors are recomputed from every store state.
     */
    val moduleType =
        Transformations
            .map(StateFlowAdapter.from(store), ModuleTypeSelector()) as MediatorLiveData<ModuleType?>

    /**
     * True only when the draft module's NFT settings have a mystery box; false when the module
     * state or settings are missing.
     */
    val canSubmit =
        Transformations
            .map(StateFlowAdapter.from(store), MysteryBoxSelector()) as MediatorLiveData<Boolean>

    /**
     * True whenever NFT settings exist, whatever they contain.
     */
    val hasVideo =
        Transformations
            .map(StateFlowAdapter.from(store), NftSettingsSelector()) as MediatorLiveData<Boolean>

    /**
     * Returns false until selection, items and moduleType all hold values.
     */
    fun canAdd(item: PotentialAsset): Boolean {
        val selected = selection.value ?: return false
        val assets = items.value ?: return false
        val moduleType = moduleType.value ?: return false

        // Do we have room for more?
        if (selected.size >= moduleType.minCount.value) {
            return false
        }

        // Items without video need no further check.
        if (item.videoData == null) {
            return true
        }

        // Do we have room for more videos?
        return selected.keys.mapNotNull { key ->
            assets.firstOrNull { (it.id == key) && (it.videoData != null) }
        }.size < moduleType.maxCount.value
    }

    private val mutableSelection: MutableLiveData<Map<ItemId, Int>> = MutableLiveData(mapOf())
    val selection: MutableLiveData<Map<ItemId, Int>> = mutableSelection

    private val mutableItems: MutableLiveData<List<PotentialAsset>> = MutableLiveData(emptyList())
    val items: MutableLiveData<List<PotentialAsset>> = mutableItems

    private val mutableProcessing: MutableLiveData<Boolean> = MutableLiveData()
    val processing: MutableLiveData<Boolean> = mutableProcessing

    private class ModuleTypeSelector : Function<AppState, ModuleType?> {
        override fun apply(input: AppState) =
            input.draftsState.moduleState?.module?.type
    }

    private class MysteryBoxSelector : Function<AppState, Boolean> {
        override fun apply(input: AppState) =
            input.draftsState.moduleState?.nftSettings?.hasMysteryBox() == true
    }

    private class NftSettingsSelector : Function<AppState, Boolean> {
        override fun apply(input: AppState) =
            input.draftsState.moduleState?.nftSettings != null
    }
}
