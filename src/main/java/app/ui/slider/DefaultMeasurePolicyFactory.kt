package app.ui.slider

import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

object DefaultMeasurePolicyFactory : (Int, Int) -> ThresholdConfig {
    /**
     * Both arguments are ignored, and every call returns a new threshold at half the distance.
     */
    override fun invoke(p1: Int, p2: Int): ThresholdConfig = FractionalThreshold(0.5f)
}
