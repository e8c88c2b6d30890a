package app.folder.state

import app.core.LensFunctions
import arrow.core.Some as Set2
import app.injection.AppStateMiddleware
import app.optics.matching
import app.optics.toStateList
import app.state2.Action
import app.state2.AppState
import app.state2.AppStateSelector
import app.state2.FolderId
import app.state2.EntityId.PostId
import app.state2.StateLens2
import app.state2.StateUpdater
import app.state2.StateUpdater2

/**
 * Replaces the post list of the folder whose id equals folderId with items.
 */
class FolderIdReducer(
    val folderId: String,
    val items: List<PostId>
) : Action {
    /**
     * Narrows the folders lens to the entry matching FolderId(folderId), then writes items as a
     * new Set2.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        (LensFunctions(AppStateSelector.folderState, StateUpdater2.folderState)
            .compose(LensFunctions(StateLens2.folders, StateUpdater.folders))
            .matching(FolderId(folderId)) as LensFunctions<AppState, Set2<*>>)
            .apply(state, Set2(items.toStateList()))
}
