package app.ui.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.state2.ClearSelectionAction
import app.state2.Locals
import app.ui.common.AppColors
import com.welnenia.R

val IconSize = 40f

/** The width a back button takes, which a centred title keeps clear of on both sides. */
val BackButtonSize get() = IconSize.dp

@Composable
fun BoxScope.LargeBack(color: Color = AppColors.colorDeepGreen) {
    // Going back is expressed as clearing the current selection through the dispatcher, not as a
    // navigation call.
    val dispatcher = Locals.DispatcherLocal.current
    // TopBarIcon centres itself in a row.
    Row {
        TopBarIcon(R.drawable.ic_back_on_white, color) {
            dispatcher.dispatch(ClearSelectionAction.instance)
        }
    }
}

/**
 * The back arrow for any slot: a top bar's start slot, a box, or a column.
 */
@Composable
fun BackButton(color: Color = AppColors.colorDeepGreen) {
    Box { LargeBack(color) }
}
