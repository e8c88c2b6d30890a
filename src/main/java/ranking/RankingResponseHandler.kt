/*
 * Turns a ranking response into one ActionSequence on the store. Supplements come first, then
 * stats keyed by the requested stat. Each is included only when its part of the response is
 * non-null, so an empty sequence may be dispatched.
 */
package ranking

import com.welnenia.apiClient.models.RankingStatResponse
import app.state2.Action
import app.feed3.SupplementsAction
import app.state2.ActionSequence

class RankingResponseHandler(
    private val api: FetchRankingThunk,
    private val rankingStat: UiRankingStat
) : (RankingStatResponse) -> Unit {

    override fun invoke(response: RankingStatResponse) {
        api.store.dispatch(
            ActionSequence(
                listOfNotNull<Action>(
                    response.supplementsPublic?.let { SupplementsAction(it) },
                    response.data?.stats
                        ?.let { RankingStatsAction(rankingStat, it) }
                )
            )
        )
    }
}
