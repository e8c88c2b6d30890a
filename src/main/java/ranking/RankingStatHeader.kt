package ranking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Header holding the period selector. It draws nothing while stat is null, so this list slot stays
 * empty until a stat exists.
 */
internal class RankingStatHeader(
    private val stat: UiRankingStat?,
    private val onClick: () -> Unit,
    private val titleRes: Int
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Nothing changed since the last composition: let the composer skip this group.
        if ((changed and 0x51 xor 0x10) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (stat != null) {
            Column(modifier = Modifier.fillMaxWidth(1.0f)) {
                // The selector shows stat.period, and onClick is passed through unchanged.
                RankingScreenKt.PeriodSelector(onClick, stat.period, composer, (titleRes shr 3) and 0xe)
            }
        }
    }
}
