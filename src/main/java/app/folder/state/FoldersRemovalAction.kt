/*
 * A store action that forgets one owner's folders. It resets the owner's folder id slot to None
 * and drops every map entry whose creatorUUID equals that owner.
 */
package app.folder.state

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppData
import app.state2.AppState
import app.state2.FolderId
import app.state2.folderIdsLens
import arrow.core.None
import arrow.optics.Lens
import com.welnenia.apiClient.models.FolderPublic
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.toPersistentMap

internal class RemoveFoldersForOwnerAction(
    val ownerId: String
) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The slot becomes None, not an empty list. In FoldersResponseHandler, a later
        // FolderClearAction turns it into an empty list.
        val cleared = folderIdsLens(ownerId).set(state, None)

        val foldersLens = Lens(
            get = { s: AppState -> s.appData },
            set = { s: AppState, appData: AppData -> s.copy(appData = appData) },
        ) compose Lens(
            get = { d: AppData -> d.folders },
            set = { d: AppData, folders: PersistentMap<FolderId, FolderPublic> -> d.copy(folders = folders) },
        )

        // Folders with a null creatorUUID survive the filter, because null never equals ownerId.
        return foldersLens.modify(cleared) { existing ->
            existing.filterValues { it.creatorUUID != ownerId }.toPersistentMap()
        }
    }
}
