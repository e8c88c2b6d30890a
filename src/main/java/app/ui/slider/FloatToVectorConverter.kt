/*
 * Wraps a single Float in a one-dimensional animation vector.
 */
package app.ui.slider

import androidx.compose.animation.core.AnimationVector1D

val FloatToVectorConverter : (Float) -> AnimationVector1D =
    { AnimationVector1D(it) }
