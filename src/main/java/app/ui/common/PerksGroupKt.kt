/*
 * Draws a PerksGroup as a bordered card with rounded corners. The card opens with a shaded header
 * that shows the label, and each perk follows as a TitledDescription row. previewResell is called
 * after the header and between consecutive perks, but never after the last perk.
 */
package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import items.TitledDescription
import separators.previewResell

@Composable
fun PerksGroupSection(
    perksGroup: PerksGroup,
    modifier: Modifier = Modifier
) {
    // The border and the clip use the same shape, so the content's corners are cut to match the
    // drawn outline.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, AppColors.colorBorder, AppShapes.card)
            .clip(AppShapes.card)
    ) {
        Text(
            text = perksGroup.label,
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.colorSectionBackground)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            style = AppTypography.sectionTitle
        )

        previewResell()

        perksGroup.perks.forEachIndexed { index, perk ->

            TitledDescription(
                icon = perk.iconResId,
                text = perk.titleText,
                description = perk.descriptionText
            )

            // With three perks, indices 0 and 1 are followed by previewResell and index 2 is not;
            // a single perk gets none.
            if (index != perksGroup.perks.size - 1) {
                previewResell()
            }
        }
    }
}
