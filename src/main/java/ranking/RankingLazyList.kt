/*
 * Builds the ranking screen's lazy-list content. It always adds three header items: asset, tabs
 * and stat header. After them comes the list of rows, an empty-state item or an error item,
 * depending on the data. As a Function1 over LazyListScope, it can be handed over directly as the
 * list's content lambda.
 */
package ranking

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.welnenia.apiClient.models.Asset
import com.welnenia.ui.ranking.RankingViewModel
import app.ui.common.Resource
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class RankingLazyList(
    private val items: List<RankingListRowUiModel>?,
    private val loadState: Resource<Unit>?,
    private val asset: Asset?,
    private val selectedTab: State<Int>,
    private val model: RankingViewModel,
    private val stat: UiRankingStat?,
    private val onRetry: () -> Unit,
    private val titleRes: Int
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item { RankingAssetItem(asset).content(this) }
        scope.item { RankingTabItem(selectedTab = selectedTab, model = model)(this) }
        // onRetry becomes the click handler of the period chip inside the header.
        scope.item { RankingStatHeader(stat = stat, onClick = onRetry, titleRes = titleRes)(this) }

        when {
            items != null -> {
                scope.items(items.size) { RankingItemsRenderer(items)(this, it) }
            }
            loadState is Resource.Empty -> {
                scope.item(content = RankingComposables.cachedContent)
            }
            loadState is Resource.Error -> {
                // The smart cast to Resource.Error works because loadState is a private val.
                scope.item { RankingErrorItem(message = loadState, model = model)(this) }
            }
        }
    }
}
