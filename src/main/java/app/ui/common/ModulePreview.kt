/*
 * Draws a horizontal row of pill-shaped options, one per label, spaced 8dp apart. The caller owns
 * the selection: a tap only reports the index through onSelect, and the highlight moves only when
 * a new selectedIndex comes back.
 */
package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A row of options of which one is selected. An option that [disabledOptions] marks true is drawn
 * faded and cannot be picked.
 */
@Composable
fun ModulePreview(
    selectedIndex: Int,
    labels: List<String>,
    disabledOptions: Map<Int, Boolean>,
    onSelect: (Int) -> Unit,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        labels.forEachIndexed { index, label ->
            val disabled = disabledOptions[index] == true
            // A selectedIndex outside the range of labels leaves every option unselected.
            val selected = index == selectedIndex
            // A disabled option keeps its fill and only its text drops to half alpha, so a
            // selected option can also be shown as disabled.
            Text(
                label,
                Modifier
                    .clip(RoundedCornerShape(50))
                    .background(if (selected) AppColors.colorDeepGreen else AppColors.colorLightGrey)
                    .clickable(enabled = !disabled) { onSelect(index) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = (if (selected) Color.White else AppColors.colorDeepGreen).copy(alpha = if (disabled) 0.5f else 1f),
                style = AppTextStyles.smallPrimaryNormal.copy(color = Color.Unspecified),
            )
        }
    }
}
