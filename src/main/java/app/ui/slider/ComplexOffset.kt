package app.ui.slider

/**
 * Plain value holder; equality, hashCode and copy come from the data class.
 */
data class ComplexOffset(val width: Float, val weight: Float, val offsetX: Float)
