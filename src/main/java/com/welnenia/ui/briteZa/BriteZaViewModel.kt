/*
 * Exposes two flags from the store's NFT state as LiveData, each mapped from a separate LiveData
 * view of the store.
 */
package com.welnenia.ui.briteZa

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import livedata.StateFlowAdapter
import app.state2.WelneniaStore as AppStore

class BriteZaViewModel(store: AppStore) : ViewModel() {

    /**
     * A null setting compares unequal to true, so it reads as false.
     */
    val nftFlag: LiveData<Boolean> = StateFlowAdapter.toLiveData(store).map { it.nftsState.nftCreationEnabled == true }
    val boxFlag: LiveData<Boolean> = StateFlowAdapter.toLiveData(store).map { it.nftsState.mysteryBoxCreationEnabled == true }

}
