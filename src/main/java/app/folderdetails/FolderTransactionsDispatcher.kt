/*
 * Zero-argument callback that dispatches one ActionSequence, in list order: navigation to the
 * CreateOrEditFolder route keyed by FolderEditionKey(folderId), then a LensReducer built with no
 * arguments.
 */
package app.folderdetails

import app.folder.state.EditKey
import app.folder.state.LensReducer
import app.navigation.routes.Route
import app.state2.Action
import app.state2.ActionDispatcher
import app.state2.ActionSequence
import app.state2.NavigateTo

class FolderTransactionsDispatcher(val dispatch: ActionDispatcher<Action, Action>, val folderId: String) : () -> Unit{
    override fun invoke() {
        dispatch.dispatch(
            ActionSequence(
                listOf(
                    NavigateTo(
                        Route.CreateOrEditFolder(EditKey.FolderEditionKey(folderId))
                    ),
                    LensReducer()
                )
            )
        )
    }
}
