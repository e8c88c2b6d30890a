/*
 * Runs balance fetches on a main-thread scope and exposes their progress as a StateFlow.
 */
package nft

import app.balance.FetchBalanceThunk
import app.state2.WelneniaStore
import app.ui.common.Resource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Reacts to a picked NFT by refreshing the balance; [inProgress] is true while that request runs,
 * which the app shows as its progress overlay.
 */
class NftController(
    private val fetchBalance: FetchBalanceThunk,
    store: WelneniaStore,
) {
    var listener: NftSelectionListener? = null

    /**
     * Only this class writes the flag; inProgress exposes it read-only.
     */
    private val progress = MutableStateFlow(false)
    val inProgress: StateFlow<Boolean> = progress

    /**
     * Each selection launches its own collection in this scope without cancelling earlier ones.
     */
    private val scope = MainScope()

    fun onNftSelected(nftId: String) {
        scope.launch {
            // Resource.Empty is the in-progress marker of a call state; Fetched or Error ends it.
            fetchBalance.run(nftId).collect { progress.value = it is Resource.Empty }
        }
    }
}
