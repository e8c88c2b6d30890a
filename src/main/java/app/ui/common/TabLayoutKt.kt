/*
 * Draws a two-tab row whose labels can carry count badges, and composes only the selected tab's
 * content below it. TabRow builds one click handler and gives it to both Tab calls. A click on the
 * other tab reports its index through onIndexChanged. A click on the already selected tab instead
 * sends Unit into that tab's conflated channel, which the content composable received as its
 * argument.
 */
package app.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Tab as MaterialTab
import androidx.compose.material.TabRow as MaterialTabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

@Composable
internal fun Tab(
    label: String,
    pos: Int,
    selectedTabIdx: Int,
    onSelected: (Int) -> Unit,
    tabCount: Int = 0
) {
    val selected = pos == selectedTabIdx

    MaterialTab(
        selected = selected,
        onClick = remember(onSelected, pos) { { onSelected(pos) } },
        text = {
            // Label with an optional count badge next to it
            ConstraintLayout {
                val (labelRef, countRef) = createRefs()
                Text(
                    text = label,
                    modifier = Modifier.constrainAs(labelRef) { centerTo(parent) }
                )
                // Only positive counts show a badge, so a count of zero or below leaves the label
                // alone.
                if (tabCount > 0) {
                    Box(
                        modifier = Modifier.constrainAs(countRef) {
                            // The badge sits 4dp after the label's end and lines up with the
                            // label's top edge.
                            start.linkTo(labelRef.end, margin = 4.dp)
                            top.linkTo(labelRef.top)
                        }
                    ) {
                        TabBadge(count = tabCount)
                    }
                }
            }
        }
    )
}

@Composable
internal fun TabRow(
    selectedTabIdx: Int,
    onIndexChanged: (Int) -> Unit,
    firstLabel: String,
    secondLabel: String,
    firstTabContent: @Composable (Channel<Any>) -> Unit,
    secondTabContent: @Composable (Channel<Any>) -> Unit,
    tab1Count: Int = 0,
    tab2Count: Int = 0,
) {
    val scope = rememberCoroutineScope()

    // Created on every composition; each tab content receives the channel of the current composition
    val tab1EventChannel = Channel<Any>(Channel.CONFLATED)
    val tab2EventChannel = Channel<Any>(Channel.CONFLATED)

    // Clicking the already selected tab notifies its content instead of switching tabs
    val onTabClick: (Int) -> Unit = { tabIdx ->
        when (tabIdx) {
            // This branch matches the clicked index against the current selection: with
            // selectedTabIdx 1, clicking pos 1 signals tab2EventChannel, while clicking pos 0
            // calls onIndexChanged(0).
            selectedTabIdx -> {
                // send is a suspending call, so it runs in the composition's coroutine scope; a
                // selected index other than 0 or 1 sends nothing.
                scope.launch {
                    when (selectedTabIdx) {
                        0 -> tab1EventChannel.send(Unit)
                        1 -> tab2EventChannel.send(Unit)
                    }
                }
            }
            else -> onIndexChanged(tabIdx)
        }
    }
    MaterialTabRow(
        selectedTabIndex = selectedTabIdx,
        backgroundColor = Color.Transparent,
    ) {
        Tab(
            label = firstLabel,
            pos = 0,
            selectedTabIdx = selectedTabIdx,
            onSelected = onTabClick,
            tabCount = tab1Count
        )
        Tab(
            label = secondLabel,
            pos = 1,
            selectedTabIdx = selectedTabIdx,
            onSelected = onTabClick,
            tabCount = tab2Count
        )
    }
    // Only the selected tab's content is composed; an index outside 0 and 1 shows no content.
    when (selectedTabIdx) {
        0 -> firstTabContent.invoke(tab1EventChannel)
        1 -> secondTabContent.invoke(tab2EventChannel)
    }
}

@Composable
internal fun TabBadge(count: Int) {
    // Counts above 99 are capped, so 150 shows as "99".
    Text(
        text = if (count > 99) "99" else count.toString(),
        style = AppTextStyles.badge
    )
}
