/*
 * Stores each fetched lottery in the app state through lotteryLens for its uuid.
 */
package app.feed3

import app.state2.AppState
import app.state2.NftApiLenses.lotteryLens
import com.welnenia.apiClient.models.LotteryPublic

object LotteriesApplier : (AppState, List<LotteryPublic>) -> AppState {
    /**
     * The fold threads the state through each set call. An empty list returns appState unchanged.
     */
    override fun invoke(
        appState: AppState,
        incomingLotteries: List<LotteryPublic>,
    ): AppState =
        incomingLotteries.fold(appState) { acc, lp ->
            lotteryLens(lp.uuid).set(acc, arrow.core.Some(lp))
        }
}
