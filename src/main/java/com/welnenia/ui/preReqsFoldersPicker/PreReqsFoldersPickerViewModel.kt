/*
 * Backs a folder picker for NFT prerequisites. It seeds the selection from the folder items of the
 * draft's first rule and lets toggleFolder add or remove ids. On OK it dispatches the selection
 * followed by a back navigation as one action sequence, while remainingSlots tracks from the store
 * how many slots the non-folder items leave.
 */
package com.welnenia.ui.preReqsFoldersPicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.state2.WelneniaStore
import app.folder.state.FetchFoldersDeps
import app.folder.state.FoldersViewModel
import app.lazylist.AddFoldersAction
import app.lazylist.PreReqItem
import app.navigation.NavigateBack
import app.state2.ActionSequence
import app.state2.FolderId
import livedata.StateFlowAdapter

class PreReqsFoldersPickerViewModel(
    val store: WelneniaStore,
    folderDeps: FetchFoldersDeps,
) : ViewModel() {
    val folderSource: FoldersViewModel = FoldersViewModel(store, folderDeps)
    /**
     * Null when the draft has no first rule, and toggleFolder then does nothing.
     */
    val selectedFolderIds: MutableLiveData<List<String>> = MutableLiveData(
        store.state.draftsState.moduleEditionState
            ?.nftSettings
            ?.preReqsRules
            ?.stateRulesList?.firstOrNull()
            ?.requirements
            ?.mapNotNull { (it as? PreReqItem.AnyOfFolder)?.folderId?.asString },
    )
    /**
     * The same LiveData object as selectedFolderIds, so both names see every toggle.
     */
    val selectedFolders: MutableLiveData<List<String>> = selectedFolderIds

    // At most 10 prerequisites; every item that is not a folder takes one slot.
    val remainingSlots: LiveData<Int> = StateFlowAdapter.asLiveData(store)
        .map { 10 - (it.draftsState.moduleEditionState?.nftSettings?.preReqsRules?.stateRulesList?.firstOrNull()?.requirements?.count { it !is PreReqItem.AnyOfFolder } ?: 0) }

    /**
     * For ["a","b"], toggling "a" gives ["b"] and toggling "c" gives ["a","b","c"].
     */
    fun toggleFolder(folderId: String) {
        val current = selectedFolderIds.value ?: return
        selectedFolderIds.value =
            if (current.contains(folderId)) {
                current - folderId
            } else {
                current + folderId
            }
    }

    /**
     * The chosen folders become the first rule's folder items, and the picker closes. Without a
     * selection (no rules) only the picker closes.
     */
    fun onOkClicked() {
        // An empty but non-null selection still dispatches AddFoldersAction with an empty list;
        // only a null selection skips it.
        val folders = selectedFolderIds.value?.map { FolderId(it) }
        store.dispatch(ActionSequence(listOfNotNull(folders?.let { AddFoldersAction(it) }, NavigateBack)))
    }
}
