package app.pager

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope

class MagnifyingFlingBehavior(
    maxVelocity: Float,
    private val delegate: FlingBehavior
) : FlingBehavior {

    /**
     * With maxVelocity 1000 the limit is 2000: a fling of 300 becomes 2000, 150 stays 150, and
     * anything beyond 2000 also passes through unchanged.
     */
    private val velocityLimit = 2f * maxVelocity

    // Any fling faster than a tenth of the limit is pushed up to the full limit in its direction
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        return with(delegate) {
            performFling(
                when {
                    initialVelocity <= -velocityLimit / 10 && -velocityLimit <= initialVelocity -> -velocityLimit
                    velocityLimit / 10 <= initialVelocity && initialVelocity <= velocityLimit -> velocityLimit
                    else -> initialVelocity
                }
            )
        }
    }
}
