package ranking

import app.state2.WelneniaStore

/**
 * Holds the API and the store that RankingResponseHandler dispatches to.
 */
class FetchRankingThunk(
    val rootApi: MiscApi,
    val store: WelneniaStore
)
