/*
 * Merges window insets, either several sides into one or one set of values raised edge by edge to
 * at least another side's.
 */
package app.util

import app.insets.CombinedInsets
import app.insets.InsetsValues
import app.insets.WindowInsetsProvider.InsetsSide

/**
 * One side that holds the largest inset of the given sides on each edge.
 */
fun combineSpecs(vararg sides: InsetsSide): InsetsSide = CombinedInsets(*sides)

/**
 * Each edge is the larger of this one and the side's inset on that edge.
 */
fun InsetsValues.coerceAtLeastInsets(side: InsetsSide): InsetsValues {
    // The side's insets are read once here, so the result is a snapshot. Example: (0,24,0,0)
    // against (0,0,0,48) gives (0,24,0,48).
    val other = side.insets
    val left = maxOf(this.left, other.left)
    val top = maxOf(this.top, other.top)
    val right = maxOf(this.right, other.right)
    val bottom = maxOf(this.bottom, other.bottom)
    return object : InsetsValues {
        override val left = left
        override val top = top
        override val right = right
        override val bottom = bottom
    }
}
