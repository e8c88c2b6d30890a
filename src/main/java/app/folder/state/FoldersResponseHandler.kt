/*
 * Turns a successful folder listing into one composite action and dispatches it to the store, so
 * the requesting user's folder state is rebuilt from the response.
 */
package app.folder.state

import app.feed3.SupplementsAction
import app.state2.Action
import app.state2.ActionSequence
import app.state2.AppState
import app.injection.AppStateMiddleware
import com.welnenia.apiClient.models.FoldersResponse

internal class FoldersResponseHandler(
    private val context: FetchFoldersDeps,
    private val userId: String
) {
    fun handle(response: FoldersResponse) {
        // A response without supplements dispatches nothing, so the cached folders stay as they
        // were.
        val supplements = response.supplements ?: return
        // Removal comes first, so folders absent from the response disappear. The incoming folders
        // are then added back, and the clear action comes last.
        val compositeAction: Action = ActionSequence(
            listOf(
                RemoveFoldersForOwnerAction(userId),
                SupplementsAction(supplements),
                object : Action {
                    override fun apply(state: AppState, reducer: AppStateMiddleware) = UpdateFoldersFunction(state, supplements.folders.orEmpty())
                },
                FolderClearAction(userId)
            )
        )
        context.store.dispatch(compositeAction)
    }
}
