/*
 * Global replaceable spinner content, defaulting to SpinnerComposable; @JvmField makes it a plain
 * static field for Java callers.
 */
package app.loader.ring

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshState as IndicatorState

object SpinnerStyles {

    @JvmField
    var spinnerContent: @Composable (IndicatorState, Dp) -> Unit = SpinnerComposable


}
