/*
 * Names the two title-row slots of a collected edition, and draws the edition-number part as a
 * composable held in a callable object.
 */
package app.profile

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.ui.common.AppTextStyles
import com.welnenia.apiClient.models.PublicNFTRepostMini

/** The two slots of a collected edition's title row: its edition number, then its title in the width left. */
enum class RepostSlot { Main, Dependent }

/** The edition number of a collected edition, ahead of its title. */
class RepostContentLambda(val repost: PublicNFTRepostMini) {
    @Composable
    operator fun invoke() {
        // The trailing space keeps the number apart from the title after it; one line only.
        Text("#${repost.nftEdition} ", maxLines = 1, style = AppTextStyles.smallSecondaryMedium)
    }
}
