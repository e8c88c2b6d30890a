/*
 * Combines several window-inset sides into one side that recomputes its values from the given
 * sides. Each property is a derivedStateOf over a small fold class, so it is cached and recomputed
 * only when snapshot state read inside the fold changes. Insets fold from InsetsValues.zero
 * through coerceAtLeastInsets. Visibility requires every side to be visible, consuming requires
 * any side to consume, and width is the largest side width.
 */
package app.insets

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import app.insets.WindowInsetsProvider.InsetsSide
import app.util.coerceAtLeastInsets

/**
 * With no sides, isVisible is true and consumes is false, but reading width throws
 * NoSuchElementException from maxOf.
 */
class CombinedInsets(vararg types: InsetsSide) : InsetsSide {
    override val insets: InsetsValues by derivedStateOf(CombinedInsetsFold(types))
    override val isVisible: Boolean by derivedStateOf(AllVisibleFold(types))
    override val consumes: Boolean by derivedStateOf(ConsumesAnyFold(types))
    override val currentInsets: InsetsValues by derivedStateOf(MergedInsetsFold(types))
    override val width: Float by derivedStateOf(MaxWidthFold(types))

    class CombinedInsetsFold(
        private val types: Array<out InsetsSide>,
    ) : () -> InsetsValues {
        // Folds left to right starting at InsetsValues.zero, so each side's insets go through
        // coerceAtLeastInsets against the running result.
        override fun invoke() = types.fold<InsetsSide, InsetsValues>(initial = InsetsValues.zero) { acc, b ->
            acc.coerceAtLeastInsets(b)
        }
    }

    class AllVisibleFold(
        private val types: Array<out InsetsSide>,
    ) : () -> Boolean {
        override fun invoke() = types.all { inset -> inset.isVisible }
    }

    class ConsumesAnyFold(
        private val types: Array<out InsetsSide>,
    ) : () -> Boolean {
        override fun invoke() = types.any { inset -> inset.consumes }
    }

    class MergedInsetsFold(
        private val types: Array<out InsetsSide>,
    ) : () -> InsetsValues {
        /**
         * Uses the same fold as CombinedInsetsFold, so currentInsets and insets come out equal for
         * the same sides.
         */
        override fun invoke() = types.fold<InsetsSide, InsetsValues>(initial = InsetsValues.zero) { acc, b ->
            acc.coerceAtLeastInsets(b)
        }
    }

    class MaxWidthFold(
        private val types: Array<out InsetsSide>,
    ) : () -> Float {
        override fun invoke() = types.maxOf { it.width }
    }
}
