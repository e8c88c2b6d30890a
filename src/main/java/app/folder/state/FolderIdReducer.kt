package app.folder.state

import app.injection.AppStateMiddleware
import kotlinx.collections.immutable.toPersistentSet
import app.state2.Action
import app.state2.AppState
import app.state2.FolderId
import app.state2.EntityId.PostId

/**
 * Replaces the post list of the folder whose id equals folderId with items.
 */
class FolderIdReducer(
    val folderId: String,
    val items: List<PostId>
) : Action {
    /**
     * Writes items, in order, as the post ids of the entry keyed FolderId(folderId).
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        state.copy(appData = state.appData.copy(postsByFolders = state.appData.postsByFolders.put(FolderId(folderId), items.toPersistentSet())))
}
