/*
 * A store action on one owner's folder id slot, reached through folderIdsLens. The function it
 * applies never returns None, so the slot always ends up holding a list.
 */
package app.folder.state

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.FolderId
import app.state2.folderIdsLens
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

internal class FolderClearAction(
    private val ownerId: String
) : Action {

    // Keeps an existing folder id list and starts an empty one when none was set yet.
    private object ClearFolderFunction :
        (Option<PersistentList<FolderId>>) -> Option<PersistentList<FolderId>> {
        override fun invoke(existing: Option<PersistentList<FolderId>>): Option<PersistentList<FolderId>> {
            val ids = when (existing) {
                is None -> persistentListOf()
                is Some -> existing.value
            }
            return Some(ids)
        }
    }

    override fun apply(
        state: AppState,
        reducer: AppStateMiddleware
    ): AppState {
        // FoldersResponseHandler runs this last. An owner who got no folders back then has an
        // empty list rather than the None set earlier by RemoveFoldersForOwnerAction.
        return folderIdsLens(ownerId).modify(state, ClearFolderFunction)
    }
}
