/*
 * A store action that inserts or replaces one folder from the API. It first records the folder's
 * uuid in its creator's folder id list. It then writes the folder into the app data folder map
 * under that uuid. Both steps return a new AppState, so the second step starts from the state the
 * first step produced.
 */
package app.folder.state

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppData
import app.state2.AppState
import app.state2.FolderId
import app.state2.folderIdsLens
import app.util.at
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.optics.Lens
import com.welnenia.apiClient.models.FolderPublic
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentListOf

internal class FolderUpsertAction(
    val folder: FolderPublic
) : Action {
    /**
     * Appends the id only when it is absent, so upserting the same folder again leaves one entry.
     * A missing list becomes a list of one id.
     */
    class AddFolderIdFunction(val folderId: String) :
        (Option<PersistentList<FolderId>>) -> Option<PersistentList<FolderId>> {
        override fun invoke(existing: Option<PersistentList<FolderId>>): Option<PersistentList<FolderId>> {
            val result = when (existing) {
                is None -> persistentListOf(FolderId(folderId))
                is Some -> {
                    var ids = existing.value
                    if (FolderId(folderId) !in ids) {
                        ids = ids.add(FolderId(folderId))
                    }
                    ids
                }
            }
            return Some(result)
        }
    }

    /**
     * Ignores the previous map entry, so the stored value is replaced by f whether or not one
     * existed.
     */
    private class ReturnFolderSet(val f: FolderPublic) : (Option<FolderPublic>) -> Option<FolderPublic> {
        override fun invoke(existing: Option<FolderPublic>): Option<FolderPublic> {
            return Some(f)
        }
    }

    override fun apply(
        state: AppState,
        reducer: AppStateMiddleware
    ): AppState {
        val f = folder
        val folderId = f.uuid
        // A folder without a creator leaves the state unchanged. Neither the id list nor the
        // folder map is touched.
        val ownerId = f.creatorUUID ?: return state

        val withFolderId = folderIdsLens(ownerId).modify(state, AddFolderIdFunction(folderId))
        // This lens reaches from AppState through AppData to the folders map, so writing through
        // it copies both levels.
        val foldersLens = Lens(
            get = { s: AppState -> s.appData },
            set = { s: AppState, appData: AppData -> s.copy(appData = appData) },
        ) compose Lens(
            get = { d: AppData -> d.folders },
            set = { d: AppData, folders: PersistentMap<FolderId, FolderPublic> -> d.copy(folders = folders) },
        )
        // at focuses the map entry as an Option, and returning Some(folder) inserts or overwrites
        // it.
        return foldersLens.at(FolderId(folderId)).modify(withFolderId, ReturnFolderSet(folder))
    }
}
