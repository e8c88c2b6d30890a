/*
 * Draws the ranking tab row on a transparent background and highlights the tab whose index
 * selectedTab holds.
 */
package ranking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.TabRow
import androidx.compose.ui.graphics.Color
import com.welnenia.ui.ranking.RankingViewModel

internal class RankingTabItem(
    private val selectedTab: State<Int>,
    private val model: RankingViewModel
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Reading selectedTab.value during composition subscribes this item to the state, so the
        // indicator moves whenever the index changes.
        val selectedTabIndex = selectedTab.value
        TabRow(
            selectedTabIndex,
            backgroundColor = Color.Transparent
        ) {
            RankingTabsContent(model = model, selectedTab = selectedTab)()
        }
    }
}
