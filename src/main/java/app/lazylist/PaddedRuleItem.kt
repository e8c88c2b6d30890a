/*
 * Row content that renders only a DismissIcon and forwards the left and right padding to it; run
 * makes the RowScope the receiver for that call.
 */
package app.lazylist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class PaddedRuleItem(
    private val leftPad: Int,
    private val rightPad: Int,
    private val topPad: Int,
    private val bottomPad: Int,
) : @Composable (RowScope) -> Unit {
    @Composable
     override operator fun invoke(rowScope: RowScope): Unit =
         rowScope.run {
        DismissIcon(
            leftPad = leftPad,
            rightPad = rightPad,
        )
    }
}
