/*
 * Builds the next AppState with one ranking list stored under its UiRankingStat key. State and
 * appData are copied with only the rankings field changed.
 */
package ranking

import com.welnenia.apiClient.models.RankingStatPublic
import app.state2.Action
import app.state2.AppState
import app.injection.AppStateMiddleware

class RankingStatsAction(
    private val uiRankingStat: UiRankingStat,
    private val rankings: List<RankingStatPublic>
) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The list replaces any earlier one stored for this stat.
        return state.copy(appData = state.appData.copy(rankings = state.appData.rankings.put(uiRankingStat, rankings)))
    }
}
