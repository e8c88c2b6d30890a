/*
 * Runs a retry: bumps the refresh and polling triggers, resets successes, refreshes the NFT id
 * source, counts the retry, then calls back.
 */
package app.cynolor

import androidx.compose.runtime.MutableState
import app.ui.common.refreshValue
import com.welnenia.ui.cynoLor.CynoLorViewModel

class RetryClickHandler(
    val viewModel: CynoLorViewModel,
    val onRetry: () -> Unit,
    val retryCount: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        viewModel.refreshTrigger.value++
        viewModel.successCount = 0
        viewModel.pollingTrigger.value++
        viewModel.nftIdSource.refreshValue()
        // Null becomes 0; otherwise one is added, so 0 becomes 1.
        retryCount.value = retryCount.value?.plus(1) ?: 0
        onRetry()
    }
}
