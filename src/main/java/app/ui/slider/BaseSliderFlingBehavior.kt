/*
 * Snaps a fling to a slide anchor by animating a scroll. Subclasses call performSliderFling with
 * the current page and pixel offset. Anchors turns those into a scroll position, an anchor is
 * picked in the fling direction, and ScrollScope.scrollBy is driven frame by frame.
 */
package app.ui.slider

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateTo
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.math.abs

abstract class BaseSliderFlingBehavior(
    val anchors: Anchors,
) : FlingBehavior {
    suspend fun performSliderFling(
        scope: ScrollScope,
        initialVelocity: Float,
        page: Int,
        offset: Int
    ): Float {

        val target = anchors.anchorPosition(page, offset)

        // For example, with anchors 0, 370 and 740 and a target of 400, a forward fling picks 740
        // and a backward one picks 370.
        val desiredAnchor: Float? = if (initialVelocity >= 0f) {
            anchors.anchors.firstOrNull { it >= target }
        } else {
            anchors.anchors.lastOrNull { it <= target }
        }

        // If there is no anchor in the fling direction, the method does not scroll.
        val distance = desiredAnchor?.minus(target) ?: return 0f

        var lastValue = 0f
        // The animation runs from 0 to distance, so value minus lastValue is the part of the
        // scroll not yet applied.
        val animationState = AnimationState(0f, initialVelocity)

        animationState.animateTo(
            targetValue = distance,
            block = {
                val delta = value - lastValue
                val consumed = scope.scrollBy(delta)
                lastValue = value
                // Stop once the scroll can no longer consume the animated delta
                if (abs(delta - consumed) > 0.5f) this.cancelAnimation()
            },
        )

        // The method always reports no leftover velocity.
        return 0f
    }
}
