package ranking

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.TabRow
import androidx.compose.ui.graphics.Color
import com.welnenia.ui.ranking.RankingViewModel
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Lazy-list item that hosts the ranking tab row and passes selectedTab and model down to the tab
 * content.
 */
internal class RankingTabItem(
    private val selectedTab: State<Int>,
    private val model: RankingViewModel
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Nothing changed since the last composition: let the composer skip this group.
        if ((changed and 0x51 xor 0x10) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // TabRow gets the selected index read here. The tabs read the same state again for
            // their own selection.
            val selectedTabIndex = RankingScreenKt.tabIndex(selectedTab)
            // The transparent background lets whatever sits behind the list item show through. The
            // tab content keeps a fixed key, so its group stays stable across recompositions.
            TabRow(
                selectedTabIndex,
                null,
                Color.Transparent,
                0L,
                null,
                null,
                composableLambda(composer, -819888499, true, RankingTabsContent(model = model, selectedTab = selectedTab)),
                composer,
                1573248,
                58
            )
        }
    }
}
