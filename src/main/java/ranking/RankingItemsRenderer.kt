package ranking

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Draws one ranking row per lazy-list index. An index outside items throws at items[itemIndex].
 */
internal class RankingItemsRenderer(
    private val items: List<RankingListRowUiModel>
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, itemIndex: Int, composer: Composer, changed: Int) {
        // Work out which parameters changed when the caller left that to this lambda.
        var dirty = changed
        // Zero in these bits means the caller left this parameter's change state unknown, so the
        // composer is asked directly.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(itemIndex)) 32 else 16
        }
        if ((dirty and 0x2db xor 0x92) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The list is sized by items.size, so this index stays in range.
            val item = items[itemIndex]
            RankingRowComposable.renderRow(item, itemIndex, composer, (((dirty and 0x70) or (dirty and 0xe)) and 0x70) or 8)
        }
    }
}
