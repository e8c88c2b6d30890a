/*
 * Same as updater A: writes the given index into periodIndex.
 */
package ranking

import com.welnenia.ui.ranking.RankingViewModel

class RankingIndexUpdaterB(
    private val receiver: RankingViewModel
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        receiver.periodIndex.value = index
    }
}
