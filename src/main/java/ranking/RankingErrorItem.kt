package ranking

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.common.AppColors
import app.ui.common.Resource
import app.ui.fetch.MessageButtons
import com.welnenia.ui.ranking.RankingViewModel
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Error row that shows the error message with a button which fires the model's refresh trigger.
 */
internal class RankingErrorItem(
    private val message: Resource<Unit>,
    private val model: RankingViewModel
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Nothing changed since the last composition: let the composer skip this group.
        if ((changed and 0x51 xor 0x10) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // This cast throws unless message is a Resource.Error. Only add this item for the
            // error state, as RankingLazyList does.
            val messageText = (message as Resource.Error).message
            MessageButtons.wideActionButton(
                messageResId = messageText,
                color = AppColors.colorDeepGreen,
                onClick = RankingRefreshAction(model = model),
                invocation = composer,
                changed = 48,
                changed1 = 0
            )
        }
    }
}
