/*
 * Builds a modifier that pads the start, end and bottom edges by the larger of the keyboard and
 * navigation-bar insets and leaves the top unpadded, since summaryContent gets its top padding
 * from composedBorder.
 */
package app.nft.purchase

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads the content above the navigation bar or the keyboard, whichever is larger.
internal fun Modifier.composedBackground() = this.composed {
    val ime = LocalWindowInsets.current.ime
    val navigationBars = LocalWindowInsets.current.navigationBars
    // Keyed on both inset objects, so the combined insets are rebuilt only when either one
    // changes, not on every recomposition.
    val insets = remember(ime, navigationBars) { derivedWindowInsetsTypeOf(ime, navigationBars) }
    padding(
        rememberInsetsPaddingValues(
            insets,
            applyStart = true,
            applyTop = false,
            applyEnd = true,
            applyBottom = true,
        )
    )
}
