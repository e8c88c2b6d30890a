package app.ui.toolbar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.state2.ClearSelectionAction
import app.state2.Locals
import app.ui.common.AppColors
import com.welnenia.R

val IconSize = 40f

@Composable
fun BoxScope.LargeBack(color: Color = AppColors.colorDeepGreen) {
    // Going back is expressed as clearing the current selection through the dispatcher, not as a
    // navigation call.
    val dispatcher = Locals.DispatcherLocal.current
    TopBarIcon(R.drawable.ic_back_on_white, color) {
        dispatcher.dispatch(ClearSelectionAction.instance)
    }
}
