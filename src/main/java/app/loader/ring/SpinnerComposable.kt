/*
 * Exposes the accompanist swipe-refresh indicator as a lambda that passes the refresh state and
 * size straight through.
 */
package app.loader.ring

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator as SpinnerView
import com.google.accompanist.swiperefresh.SwipeRefreshState as IndicatorState

val SpinnerComposable: @Composable (IndicatorState, Dp) -> Unit = { s, size ->
    SpinnerView(s, size)
}
