/*
 * Lazy-list header that shows the ranking period as a chip inside a full-width column. A click on
 * the chip runs the supplied callback.
 */
package ranking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class RankingStatHeader(
    private val stat: UiRankingStat?,
    private val onClick: () -> Unit,
    private val titleRes: Int
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // When stat is null, the item emits no UI at all.
        if (stat != null) {
            Column(modifier = Modifier.fillMaxWidth(1.0f)) {
                RankingPeriodChip(onClick, stat.period)
            }
        }
    }
}
