/*
 * Builds the lazy-list item for one tier by rendering a TierEditor for the tier at the given
 * index. The edition count, fraction, percent format and dispatcher are shared by every item.
 */
package app.mysterybox

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.state2.Action
import app.state2.ActionDispatcher
import java.text.DecimalFormat

class TierItemsContent(
    private val tiers: List<MysteryBoxListsCombo>,
    private val editionsCount: Int?,
    private val fraction: Float,
    private val percentFormat: DecimalFormat,
    private val onTierChange: ActionDispatcher<Action, Action>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside tiers throws IndexOutOfBoundsException; each item builds its own
        // SetEditionsAction bound to its index.
        val mysteryBoxListsCombo = tiers[index]
        TierEditor(
            mysteryBoxListsCombo.tier,
            editionsCount,
            index,
            SetEditionsAction(onTierChange, index),
            mysteryBoxListsCombo.probability,
            mysteryBoxListsCombo.changeProbability,
            fraction,
            percentFormat
        )
    }
}
