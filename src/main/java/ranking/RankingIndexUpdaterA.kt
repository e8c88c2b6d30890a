/*
 * Stores a chosen tab index in periodIndex, where 0 later means Creator.
 */
package ranking

import com.welnenia.ui.ranking.RankingViewModel

class RankingIndexUpdaterA(
    private val receiver: RankingViewModel
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        receiver.periodIndex.value = index
    }
}
