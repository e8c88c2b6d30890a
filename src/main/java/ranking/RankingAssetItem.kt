/*
 * Holds an optional asset and a lazy-list item lambda that draws RankingHeader for it, even when
 * the asset is null.
 */
package ranking

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.welnenia.apiClient.models.Asset

class RankingAssetItem(
    val asset: Asset?
) {

    val content: @Composable LazyItemScope.() -> Unit = {
        RankingHeader(asset)
    }
}
