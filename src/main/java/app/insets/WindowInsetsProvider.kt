/*
 * Describes window insets as three sides, for the navigation bar, the status bar and the keyboard,
 * and turns one side into padding. Default methods choose which side bottom bars and content use,
 * and both composition locals default to a WindowInsetsHolder.
 */
package app.insets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalDensity

/**
 * The window's insets, one side per kind of system bar.
 */
interface WindowInsetsProvider {
    val navigationBars: InsetsSide
    val statusBars: InsetsSide
    val ime: InsetsSide

    /** The sides a bottom bar keeps clear of: the keyboard, then the navigation bar. */
    fun primarySide(): InsetsSide = ime
    fun secondarySide(): InsetsSide = navigationBars

    /** The side a screen's content starts below: the status bar. */
    fun contentInsets(): InsetsSide = statusBars

    /**
     * One kind of inset: its full size, the size it has now (while it animates in or out), whether
     * it shows, whether it is consumed, and how far its animation has run.
     */
    interface InsetsSide {
        val insets: InsetsValues
        val currentInsets: InsetsValues
        val isVisible: Boolean
        val consumes: Boolean
        val width: Float

        companion object {
            /**
             * Built once and shared by every caller.
             */
            val empty: InsetsSide = DefaultInsetsSide()
        }
    }
}

/**
 * Nothing provides window insets here, so every side reads zero.
 */
val LocalWindowInsets = staticCompositionLocalOf<WindowInsetsProvider> { WindowInsetsHolder() }

/**
 * The insets of the payment sheet's container.
 */
val PaymentSheetContainer = staticCompositionLocalOf { WindowInsetsHolder() }

/**
 * Padding of the given side's insets on the edges whose flag is set.
 */
@Composable
fun rememberInsetsPadding(
    insets: WindowInsetsProvider.InsetsSide,
    applyStart: Boolean,
    applyTop: Boolean,
    applyEnd: Boolean,
    applyBottom: Boolean,
): PaddingValues {
    val density = LocalDensity.current
    // remember rebuilds the padding only when the side or the density changes. The four flags are
    // written on every composition, so new arguments take effect without a rebuild.
    return remember(insets, density) { InsetsPadding(insets.insets, density) }.apply {
        startVisible.value = applyStart
        topVisible.value = applyTop
        endVisible.value = applyEnd
        bottomVisible.value = applyBottom
    }
}
