/*
 * Inert side: never visible, never consumes, zero width, and both inset values are the shared
 * InsetsValues.zero.
 */
package app.insets

import app.insets.WindowInsetsProvider.InsetsSide

class DefaultInsetsSide: InsetsSide {
    override val isVisible: Boolean = false
    override val consumes: Boolean = false
    override val width: Float = 0.0f
    override val insets: InsetsValues = InsetsValues.zero
    override val currentInsets: InsetsValues = insets
}
