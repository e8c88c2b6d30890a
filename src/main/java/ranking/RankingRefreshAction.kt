/*
 * Zero-argument click callback that asks LensCodec to retry the view model's refresh trigger.
 */
package ranking

import com.welnenia.ui.ranking.RankingViewModel
import kotlin.jvm.internal.Lambda
import app.util.LensCodec

internal class RankingRefreshAction(private val model: RankingViewModel) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        LensCodec.retry(model.refreshTrigger)
    }
}
