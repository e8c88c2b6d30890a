package app.lazylist

import app.state2.Action
import app.state2.AppConfig
import app.state2.AppState
import app.state2.Drafts
import app.state2.FolderId
import app.state2.NftSettings
import app.state2.config
import app.state2.drafts
import app.state2.nftSettings
import app.state2.preReqRules
import app.injection.AppStateMiddleware as Memo

/**
 * The whole folder list becomes a single FolderPreReqItem rule, not one rule per folder, even when
 * the list is empty.
 */
class AddFoldersAction(val folders: List<FolderId>) : Action {
    override fun apply(state: AppState, reducer: Memo): AppState =
        (AppState.config + AppConfig.drafts + Drafts.nftSettings + NftSettings.preReqRules)
            .modify(state) { preReqRules ->
                preReqRules.addPreReqItem(FolderPreReqItem(folders))
            }
}
