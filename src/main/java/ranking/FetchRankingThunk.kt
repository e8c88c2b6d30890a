package ranking

import app.api.MiscApi
import app.state2.WelneniaStore
import app.ui.common.createCallState

/**
 * Holds the API and the store that RankingResponseHandler dispatches to.
 */
class FetchRankingThunk(
    val rootApi: MiscApi,
    val store: WelneniaStore
) {
    /**
     * Fetches one ranking; RankingResponseHandler puts its profiles, posts and stats in the store.
     */
    fun fetchRanking(stat: UiRankingStat) =
        createCallState({ FetchRankingCoroutine(rootApi, stat) }, RankingResponseHandler(this, stat))
}
