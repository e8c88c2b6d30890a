/*
 * Renders the lazy-list error row as a wide deep-green action button. The button shows the error
 * message, and a click triggers a ranking refresh through the view model.
 */
package ranking

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.common.AppColors
import app.ui.common.Resource
import app.ui.fetch.wideActionButton
import com.welnenia.ui.ranking.RankingViewModel

internal class RankingErrorItem(
    private val message: Resource<Unit>,
    private val model: RankingViewModel
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The cast throws ClassCastException unless the resource is Resource.Error.
        // RankingLazyList only builds this item in its Error branch.
        val messageText = (message as Resource.Error).message
        wideActionButton(
            message = messageText,
            color = AppColors.colorDeepGreen,
            onClick = RankingRefreshAction(model = model)
        )
    }
}
