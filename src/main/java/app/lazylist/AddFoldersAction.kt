package app.lazylist

import app.state2.Action
import app.state2.AppState
import app.state2.FolderId
import app.injection.AppStateMiddleware as Memo

/**
 * The folder list replaces the folder items of the first rule, one AnyOfFolder item a folder; the
 * rule's other items stay. An empty list removes every folder item.
 */
class AddFoldersAction(val folders: List<FolderId>) : Action {
    override fun apply(state: AppState, reducer: Memo): AppState =
        state.modifyPreReqsRules { preReqRules ->
            preReqRules.transformFirstState { items ->
                items.filterNot { it is PreReqItem.AnyOfFolder } + folders.map { PreReqItem.AnyOfFolder(it) }
            }
        }
}
