/*
 * Records the period picked in the menu; RankingFilterClickHandler reads it on its own click.
 */
package ranking

import androidx.compose.runtime.MutableState

class UpdateRankingSelection(
    private val selectedFilter: MutableState<RankingPeriod?>
) : (RankingPeriod) -> Unit {

    override fun invoke(period: RankingPeriod) {
        selectedFilter.value = period
    }
}
