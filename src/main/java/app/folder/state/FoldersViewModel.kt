/*
 * Exposes the logged-in user's folders in two ways. fetchResult runs a network fetch whose side
 * effect dispatches the response into the store. folderRows reads the folders back out of store
 * state. Setting folderIdSource restarts the fetch for that profile, but folderRows follows
 * loggedUserId in state.
 */
package app.folder.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.FolderId
import app.state2.ProfileId
import livedata.asLiveData
import androidx.lifecycle.asLiveData
import app.ui.common.createCallState

class FoldersViewModel(
    store: WelneniaStore,
    private val deps: FetchFoldersDeps
) {
    /**
     * A logged user is required at construction; otherwise the !! throws.
     */
    val folderIdSource = MutableLiveData(
        ProfileId(store.state.loggedUserId!!)
    )

    /**
     * switchMap drops the previous call's LiveData when the id changes, so only the latest
     * profile's fetch is observed.
     */
    val fetchResult = folderIdSource.switchMap { userId ->
        val input = userId.asString
        createCallState(
            call = { FetchFoldersRunCoroutine(deps, input).run() },
            sideEffect = { response -> FoldersResponseHandler(deps, input).handle(response) }
        ).asLiveData()
    }

    /**
     * Sorts newest first because the arguments are swapped. compareValues ranks null lowest, so
     * folders without createdAt come last.
     */
    private class FolderRowComparator : Comparator<FolderRowUiModel> {
        override fun compare(
            a: FolderRowUiModel?,
            b: FolderRowUiModel?
        ): Int = compareValues(
            b?.folderPublic?.createdAt,
            a?.folderPublic?.createdAt
        )
    }

    private class FolderRowsMapper : (AppState) -> List<FolderRowUiModel>? {
        override fun invoke(s: AppState): List<FolderRowUiModel>? {
            // Ids whose folder is missing from the map are skipped. A user with no id list gets
            // null rather than an empty list.
            return s.appData.foldersByCreators[s.loggedUserId]?.mapNotNull { folderId ->
                val folder = s.appData.folders[folderId] ?: return@mapNotNull null
                val assetId = folder.cover?.uuid
                // No cover means no fallback asset.
                val asset = if (assetId != null) s.fallbackAssets[assetId] else null
                FolderRowUiModel(
                    folderPublic = folder,
                    fallbackAsset = asset,
                )
            }?.sortedWith(FolderRowComparator())
        }
    }

    val folderRows = store.asLiveData().map(FolderRowsMapper())
}
