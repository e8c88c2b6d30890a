/*
 * A no-argument composable lambda object that calls PageIndicator in the given BoxScope with the
 * stored map and swipeable state.
 */
package app.ui.slider

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.Composable

class SliderLambda(
    private val scope: BoxScope,
    private val map: Map<Float, Int>,
    private val state: SwipeableState<Int>
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        scope.PageIndicator(assets = map, state = state)
    }
}
