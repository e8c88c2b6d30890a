/*
 * Composable row content that lays a box over the whole parent row. Tapping the box runs
 * ItemClickHandler, which navigates according to the item. When checked is non-null, the box also
 * shows a 24dp icon at its end. The body builds the box layout node by hand, so the order of group
 * and node calls is fixed.
 */
package app.cynolor

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.composeutils.paddingAll
import app.state2.ActionDispatcher
import app.lazylist.SelectionOption
import app.state2.Action
import app.utils.endBoxContent
import app.utils.updateViewConfiguration
import com.welnenia.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class ItemRuleRow(
    private val item: SelectionOption,
    private val dispatcher: ActionDispatcher<Action, Action>,
    private val checked: Boolean?,
) : Lambda<Unit>(3), Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(rowScope: BoxScope, composer: Composer, i: Int) {
        // When the caller left the scope bits empty, the scope is marked as changed (4) or
        // unchanged (2). For example, i = 0 with an unchanged scope gives dirty = 2, while i = 2
        // is kept as it is.
        val dirty = if ((i and 0xe) == 0) i or (if (composer.changed(rowScope)) 4 else 2) else i
        // The whole body is skipped only when the masked flags match the unchanged pattern and the
        // composer allows skipping; otherwise the box is rebuilt.
        if ((dirty and 0x5b xor 0x12) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // matchParentSize makes the clickable area cover the full row, and each pass creates a
            // new ItemClickHandler for the current item.
            val boxModifier = rowScope.matchParentSize(Modifier)
                .clickable(onClick = ItemClickHandler(item, dispatcher))
            val checked = this.checked

            // Inlined Box(modifier = boxModifier)
            composer.startReplaceableGroup(-1990474327)
            val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(1376089394)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val factory = ComposeUiNode.Constructor
            val materialized = materializerOf(boxModifier)
            // The layout node can only be built under a UI-node applier, so any other applier is
            // reported here before node creation starts.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new node is created from the factory. On later passes the
            // existing node is reused, and the Updater calls below then update its policy, density
            // and direction.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            val skippableUpdater = updateViewConfiguration(
                composer,
                viewConfiguration,
                ComposeUiNode.SetViewConfiguration,
                composer,
            )
            materialized(skippableUpdater, composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1253629305)
            // A null value draws no icon. True shows the lock, and false shows the green checkbox.
            if (checked != null) {
                val painter = painterResource(
                    if (checked) R.drawable.ic_lock else R.drawable.ic_white_checkbox_in_green_circle,
                    composer,
                )
                val iconModifier = with(BoxScopeInstance) {
                    paddingAll(Modifier, 8).align(Alignment.CenterEnd)
                }
                Image(painter, null, iconModifier.size(24.dp), null, null, 0.0f, null, composer, 56, 120)
            }
            // The groups and node opened above are not closed in this method, so endBoxContent
            // must run after the optional icon on every non-skipped pass.
            endBoxContent(composer)
        }
    }
}
