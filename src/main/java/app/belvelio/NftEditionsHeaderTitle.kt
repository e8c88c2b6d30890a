/*
 * Shows the editions header's title as a single line of secondary-style text.
 */
package app.belvelio

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.ui.common.AppTextStyles

/** The title of the editions listing: the NFT's title on one line. */
@Composable
fun NftEditionsHeaderTitle(uiModel: NftEditionsUiModel) {
    // A long title is cut at the end of the line with an ellipsis.
    Text(uiModel.nftTitle, style = AppTextStyles.mediumSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
