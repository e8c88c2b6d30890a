/*
 * Looks up a lottery's reveal time through the app state.
 */
package extensions

import app.state2.AppState
import com.welnenia.apiClient.models.NftMintingOptions
import org.threeten.bp.OffsetDateTime

object ModelExtensions {
    /**
     * The big reveal time of the lottery the options name; null when they name none or that
     * lottery is not in the app data yet.
     */
    fun revealDate(options: NftMintingOptions, appState: AppState): OffsetDateTime? =
        options.lotteryUUID?.let { appState.appData.lotteries[it] }?.bigRevealScheduledTime
}
