/*
 * A store action that sets the selected folder in the drafts state. It writes through a two-step
 * lens from AppState to DraftsState to selectedFolderUUID.
 */
package app.folder.state

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.DraftsState
import app.state2.FolderId
import arrow.optics.Lens

internal class SelectFolderAction(
    val folderId: String?
) : Action {
    override fun apply(
        state: AppState,
        reducer: AppStateMiddleware
    ): AppState {
        val selectedFolderLens = Lens(
            get = { s: AppState -> s.draftsState },
            set = { s: AppState, draftsState: DraftsState -> s.copy(draftsState = draftsState) },
        ) compose Lens(
            get = { d: DraftsState -> d.selectedFolderUUID },
            set = { d: DraftsState, selectedFolderId: FolderId? -> d.copy(selectedFolderUUID = selectedFolderId) },
        )
        // A null id clears the selection. Otherwise the string is wrapped, so "f1" is stored as
        // FolderId("f1").
        return selectedFolderLens.set(state, folderId?.let(::FolderId))
    }
}
