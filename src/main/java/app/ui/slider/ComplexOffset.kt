package app.ui.slider

/**
 * Plain value holder; equality, hashCode and copy come from the data class.
 */
data class ComplexOffset(val width: Float, val weight: Float, val offsetX: Float) {
    /** The split as a fraction of the width. */
    val ratio get() = weight
    /** The split's distance from the start, in pixels. */
    val draggedPixels get() = offsetX
}
