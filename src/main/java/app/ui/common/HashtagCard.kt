/*
 * Shows one hashtag search result as a full-width row: the tag with a # prefix in the primary
 * style and the post count in a smaller faded style, pushed to the end by a FillSpacer.
 */
package app.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.explore.ui.HashtagUiModel

/**
 * A row of the hashtag search: the tag and, at the end, how many posts carry it. The whole row is
 * the tap target.
 */
@Composable
fun HashtagCard(uiModel: HashtagUiModel, onClick: () -> Unit) {
    // Padding comes after clickable in the chain, so the ripple and the tap area also cover the
    // 16dp and 12dp margins.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("#${uiModel.tag}", style = AppTextStyles.mediumPrimary)
        FillSpacer()
        Text("${uiModel.count} posts", style = AppTextStyles.smallFadedNormal)
    }
}
