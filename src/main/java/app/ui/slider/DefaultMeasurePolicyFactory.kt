package app.ui.slider

import c1.q1_2

object DefaultMeasurePolicyFactory : (Int, Int) -> q1_2 {
    /**
     * Both arguments are ignored, and every call returns a new q1_2.
     */
    override fun invoke(p1: Int, p2: Int): q1_2 = q1_2()
}
