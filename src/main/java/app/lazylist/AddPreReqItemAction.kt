package app.lazylist

import app.state2.Action
import app.state2.AppConfig
import app.state2.AppState
import app.state2.Drafts
import app.state2.NftSettings
import app.state2.config
import app.state2.drafts
import app.state2.nftSettings
import app.state2.preReqRules
import app.injection.AppStateMiddleware as Memo

data class AddPreReqItem(val preReqItem: PreReqItem) : Action {
    override fun apply(state: AppState, reducer: Memo): AppState {
        // Updates preReqRules reached through config, drafts and nftSettings, wrapping the post in
        // LegacyPreReqItem before adding it.
        return (AppState.config + AppConfig.drafts + Drafts.nftSettings + NftSettings.preReqRules)
            .modify(state) { preReqRules ->
                preReqRules.addPreReqItem(
                    LegacyPreReqItem(preReqItem)
                )
            }
    }
}
