/*
 * Turns the store's state stream into a tiers list UI model and derives a single summary flag from
 * it.
 */
package com.welnenia.ui.mysteryBoxTiersList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import livedata.StateFlowAdapter
import app.state2.WelneniaStore as AppStore
import app.mysterybox.MysteryBoxTiersListMapper
import app.mysterybox.MysteryBoxTiersListsUiModel

class MysteryBoxTiersListViewModel(val store: AppStore) : ViewModel() {

    val tiersState: LiveData<MysteryBoxTiersListsUiModel>
    val tiersSummary: LiveData<Boolean>

    init {
        MutableLiveData<Any>()
        // Mapped once observed, after this init: the mapper reads tiersState.
        tiersState = MediatorLiveData<MysteryBoxTiersListsUiModel>().apply {
            // Each store emission builds a new mapper for this view model and replaces the model's
            // value.
            addSource(StateFlowAdapter.toLiveData(store)) { value = MysteryBoxTiersListMapper(this@MysteryBoxTiersListViewModel).apply(it) }
        }
        // An empty list gives true; otherwise the first tier's available value is used, with null
        // read as false, so a first tier with available=false gives false.
        tiersSummary = tiersState.map { uiModel ->
            if (uiModel.tiers.isEmpty()) {
                true
            } else {
                val tier = uiModel.tiers.firstOrNull()
                tier?.available ?: false
            }
        }
    }
}
