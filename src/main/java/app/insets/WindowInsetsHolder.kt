/*
 * Holder in which every inset side resolves to InsetsSide.empty through a chain of assignments.
 */
package app.insets

import app.insets.WindowInsetsProvider.InsetsSide
import app.util.combineSpecs

class WindowInsetsHolder : WindowInsetsProvider {
    /**
     * Each initializer reads the property above it, so reordering these lines would read a
     * property before it is set.
     */
    val systemGestures: InsetsSide = InsetsSide.empty
    override val navigationBars: InsetsSide = systemGestures
    override val statusBars: InsetsSide = navigationBars
    override val ime: InsetsSide = statusBars
    val displayCutout: InsetsSide = ime

    val insets = combineSpecs(displayCutout, displayCutout)
}
