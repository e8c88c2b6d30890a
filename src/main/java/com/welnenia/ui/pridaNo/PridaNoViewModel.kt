/*
 * A view model that decides from its saved-state arguments whether an edit screen is editing a
 * folder, editing a post or creating a post. It also exposes folder loading and the observed edit
 * target from the store.
 */
package com.welnenia.ui.pridaNo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.folder.state.EditKey
import app.folder.state.FetchFoldersDeps
import app.folder.state.FoldersViewModel
import app.folder.state.observeEditTarget
import app.navigation.routes.ViewModelOwner
import app.state2.WelneniaStore
import app.state2.EntityId

class PridaNoViewModel(
    private val store: WelneniaStore,
    private val savedStateHandle: SavedStateHandle,
    fetchDeps: FetchFoldersDeps,
) : ViewModel(), ViewModelOwner {

    val folderLoader = FoldersViewModel(
        store,
        fetchDeps,
    )

    /**
     * Precedence runs folderId, then postId, then creation. If both ids are present,
     * FolderEditionKey wins, and with neither, PostCreationKey is used.
     */
    private val listingSource: EditKey = savedStateHandle.get<String>(
        "folderId"
    )?.let(EditKey::FolderEditionKey) ?: savedStateHandle.get<String>(
        "postId"
    )?.let { EntityId.PostId(it) }?.let(EditKey::PostEditionKey)
    ?: EditKey.PostCreationKey

    val foldersState = observeEditTarget(savedStateHandle, store)

    internal fun getListingSource(): EditKey = listingSource

    /**
     * Read once from the current drafts state at construction, so later folder selections do not
     * change it.
     */
    val storeTitle = store.state.draftsState.selectedFolderUUID?.asString

    override fun getViewModelStoreOwner(): SavedStateHandle {
        return savedStateHandle
    }
}
