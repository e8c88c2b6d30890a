package ranking

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.ui.common.TabLayoutKt
import com.welnenia.ui.ranking.RankingViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Tab row content with one tab per ranking list. Both tabs read the same selected index, so only
 * the tab whose id matches it shows as selected.
 */
internal class RankingTabsContent(
    private val model: RankingViewModel,
    private val selectedTab: State<Int>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed since the last composition: let the composer skip this group.
        if ((changed and 0xb xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The ids 0 and 1 are what tabIndex is compared against. Each tab needs a distinct id,
            // or both would show the same selection.
            TabLayoutKt.Tab(
                name = "Creators",
                id = 0,
                selectionId = RankingScreenKt.tabIndex(selectedTab),
                onTabSelected = RankingIndexUpdaterA(model),
                0,
                composer,
                54,
                16
            )
            TabLayoutKt.Tab(
                name = "Collectors",
                id = 1,
                selectionId = RankingScreenKt.tabIndex(selectedTab),
                onTabSelected = RankingIndexUpdaterB(model),
                0,
                composer,
                54,
                16
            )
        }
    }
}
