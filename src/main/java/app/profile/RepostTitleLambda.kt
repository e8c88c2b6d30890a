/*
 * Draws a repost's NFT title as a single line of small secondary text, cut off with an ellipsis
 * when it is too wide.
 */
package app.profile

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.welnenia.apiClient.models.PublicNFTRepostMini
import app.ui.common.AppTextStyles

class RepostTitleLambda(val repost: PublicNFTRepostMini) {
  @Composable
  operator fun invoke() {
    // A null title becomes empty text, so the title slot measured by RepostMeasureLambda still
    // receives a node.
    val title = repost.nftTitle ?: ""
    Text(text = title, overflow = TextOverflow.Ellipsis, maxLines = 1, style = AppTextStyles.smallSecondaryMedium)
  }
}
