package app.loader.ring

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Adapts SpinnerView to the function type SpinnerStyles stores.
 */
val SpinnerComposable: @Composable (IndicatorState, Dp) -> Unit = { s, size ->
    SpinnerView(s, size)
}
