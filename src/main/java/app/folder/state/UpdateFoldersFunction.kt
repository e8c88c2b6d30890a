/*
 * Merges a list of API folders into store state by folding over them, so each folder's writes
 * build on the state left by the previous ones.
 */
package app.folder.state

import app.state2.AppData
import app.state2.AppState
import app.state2.FolderId
import app.state2.folderIdsLens
import app.util.at
import arrow.core.Some
import arrow.optics.Lens
import com.welnenia.apiClient.models.FolderPublic
import kotlinx.collections.immutable.PersistentMap

internal object UpdateFoldersFunction : (AppState, List<FolderPublic>) -> AppState {
    override fun invoke(s: AppState, incoming: List<FolderPublic>): AppState {
        return incoming.fold(s) { acc, f ->
            val folderId = f.uuid
            // A folder lacking a creator is skipped, and the accumulator passes on unchanged.
            val ownerId = f.creatorUUID ?: return@fold acc
            val foldersLens = Lens(
                get = { state: AppState -> state.appData },
                set = { state: AppState, appData: AppData -> state.copy(appData = appData) },
            ) compose Lens(
                get = { d: AppData -> d.folders },
                set = { d: AppData, folders: PersistentMap<FolderId, FolderPublic> -> d.copy(folders = folders) },
            )
            // The map entry is overwritten before the id is added, so a folder appearing twice
            // ends as one map entry holding the later copy.
            val withFolder = foldersLens.at(FolderId(folderId)).set(acc, Some(f))
            // The id is added only when absent. For example, incoming [a, a] leaves the creator's
            // list holding a once.
            folderIdsLens(ownerId).modify(withFolder, AddFolderIdToListFunction(folderId))
        }
    }
}
