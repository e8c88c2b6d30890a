/*
 * Closes the menu, then writes the selected period, if any, into the period live data for the
 * current tab. A periodIndex of 0 or null picks Creator and any other index picks Collector. With
 * no selection, only the menu closes.
 */
package ranking

import androidx.compose.runtime.MutableState
import com.welnenia.ui.ranking.RankingViewModel

class RankingFilterClickHandler(
    private val menuOpen: MutableState<Boolean>,
    private val selectedFilter: MutableState<RankingPeriod?>,
    private val viewModel: RankingViewModel
) : () -> Unit {

    override fun invoke() {
        menuOpen.value = false
        selectedFilter.value?.let { filter ->
            val type = if ((viewModel.periodIndex.value ?: 0) == 0) {
                RankingType.Creator
            } else {
                RankingType.Collector
            }
            viewModel.selectPeriodLiveData(type).value = filter
        }
    }
}
