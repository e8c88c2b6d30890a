/*
 * Pads the start, end and bottom of the modified element by an inset type derived from the
 * keyboard and the navigation bars, so content stays above both. It leaves the top to the status
 * bar modifier.
 */
package app.gift.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads for the navigation bars together with the keyboard.
internal fun Modifier.ThemedRippleModifier(): Modifier = composed {
    // Both inset types are read from the window insets local in the current composition.
    val ime = LocalWindowInsets.current.ime
    val navigationBars = LocalWindowInsets.current.navigationBars
    // The derived type is rebuilt only when either source inset object changes.
    val insets = remember(ime, navigationBars) { derivedWindowInsetsTypeOf(ime, navigationBars) }
    // The top is not applied here, so it does not add to the status bar padding applied elsewhere.
    padding(
        rememberInsetsPaddingValues(
            insets,
            applyStart = true,
            applyTop = false,
            applyEnd = true,
            applyBottom = true
        )
    )
}
