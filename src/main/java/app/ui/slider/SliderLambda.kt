package app.ui.slider

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.Composable

class SliderLambda(
    private val scope: RowScope,
    private val map: Map<Float, Int>,
    private val state: SwipeableState<Int>
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        scope.PageIndicator(map = map, state = state)
    }
}
