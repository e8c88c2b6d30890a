package ranking

import com.welnenia.apiClient.models.RankingStatPublic
import app.state2.Action
import app.state2.AppState
import app.state2.NftApiLenses

/**
 * Puts a fetched ranking list into app state under the slot for this stat.
 */
class RankingStatsAction(
    private val uiRankingStat: UiRankingStat,
    private val rankings: List<RankingStatPublic>
) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The lens is given the list as a completed load and returns the new AppState.
        return NftApiLenses.rankingLens(uiRankingStat)(state, LoadState.Complete(rankings))
    }
}
