/*
 * Pads a modifier by the combined keyboard and navigation-bar insets on the start, end and bottom
 * sides, and leaves the top unpadded.
 */
package app.folderdetails

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

internal object PaddedComposedModifier {
    @Composable
    fun apply(modifier: Modifier): Modifier {
        val ime = LocalWindowInsets.current.ime
        val navigationBars = LocalWindowInsets.current.navigationBars
        // Keying remember on both inset objects rebuilds the derived insets only when one of them
        // changes, not on every recomposition.
        val insets = remember(ime, navigationBars) { derivedWindowInsetsTypeOf(ime, navigationBars) }
        val modifier2 = modifier.padding(
            rememberInsetsPaddingValues(
                insets,
                applyStart = true,
                applyTop = false,
                applyEnd = true,
                applyBottom = true
            )
        )
        return modifier2
    }
}
