/*
 * Emits two tabs, Creators at position 0 and Collectors at position 1. Each tab receives the
 * currently selected index and its own selection callback over the same model.
 */
package ranking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ui.common.Tab
import com.welnenia.ui.ranking.RankingViewModel

internal class RankingTabsContent(
    private val model: RankingViewModel,
    private val selectedTab: State<Int>
) {
    @Composable
    operator fun invoke() {
        // The positions must match the indexes that TabRow receives through selectedTab, or the
        // wrong tab appears selected.
        Tab(
            label = "Creators",
            pos = 0,
            selectedTabIdx = selectedTab.value,
            onSelected = RankingIndexUpdaterA(model),
            0
        )
        Tab(
            label = "Collectors",
            pos = 1,
            selectedTabIdx = selectedTab.value,
            onSelected = RankingIndexUpdaterB(model),
            0
        )
    }
}
