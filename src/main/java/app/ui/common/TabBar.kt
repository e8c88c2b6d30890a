/*
 * Draws a row of equal-width tabs, one per label, where the tab whose position equals index is
 * filled deep green and the rest get a light grey outline. Selection is not stored here: a click
 * only reports the position through onSelected, and the caller must pass the new index back before
 * the look changes.
 */
package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.ui.unit.dp
import widgets.divider
import androidx.compose.material.Text

/**
 * The Int is a percentage of the shorter side, so corners scale with tab size rather than being a
 * fixed dp.
 */
val tabShape = RoundedCornerShape(8)

@Composable
fun TabRow(
    index: Int,
    labels: List<String>,
    hasBadges: Map<Int, Boolean>,
    onSelected: (Int) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(16.dp))
        // A 16 dp spacer comes before the first tab and after each tab, so two labels give gap,
        // tab, gap, tab, gap.
        labels.forEachIndexed { i, option ->
            Tab(
                label = option,
                onClicked = { onSelected(i) },
                enabled = index == i,
                badge = hasBadges[i] == true
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
    }
}

@Composable
fun RowScope.Tab(
    label: String,
    onClicked: () -> Unit,
    enabled: Boolean,
    badge: Boolean
) {
    val enabledModifier = Modifier.background(AppColors.colorDeepGreen)
    val disabledModifier = Modifier.border(1.dp, AppColors.colorLightGrey, tabShape)

    // Holds a text style, not a colour.
    val color = if (enabled) {
        AppTextStyles.smallPrimaryWide
    } else {
        AppTextStyles.smallAccentWide
    }

    ConstraintLayout(
        modifier = Modifier
            .weight(1f)
            .defaultMinSize(minWidth = 32.dp)
            .clip(tabShape)
            .clickable(onClick = onClicked)
            .then(if (enabled) enabledModifier else disabledModifier)
    ) {
        val (textRef, badgeRef) = createRefs()
        Text(
            text = label,
            modifier = Modifier.constrainAs(textRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            style = color
        )
        // Badge after the label, shown only on unselected tabs
        if(badge && !enabled) {
            Box(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .constrainAs(badgeRef) {
                        // The badge is vertically centred on the label and starts at its end edge;
                        // its 4 dp start padding leaves a gap after the text.
                        top.linkTo(textRef.top)
                        start.linkTo(textRef.end)
                        bottom.linkTo(textRef.bottom)
                    }
            ) {
                divider()
            }
        }
    }
}
