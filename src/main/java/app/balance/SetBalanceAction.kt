/*
 * A store action that writes the carried balance into nftsBalance under nftSettingsQ and returns
 * the updated AppState.
 */
package app.balance

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.nftSettingsQ
import app.state2.nftsBalance
import com.welnenia.apiClient.models.Balance

class SetBalanceAction(
    val balance: Balance
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return AppState.nftSettingsQ.nftsBalance.set(state, balance)
    }

}
