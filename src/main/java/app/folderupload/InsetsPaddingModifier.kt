/*
 * Shared modifier that pads the start, end and bottom by the keyboard and navigation bar insets
 * combined, leaving the top unpadded.
 */
package app.folderupload

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

object InsetsPaddingModifier {
    /**
     * composed builds the padding separately for each element that uses it, so each one reads the
     * current LocalWindowInsets.
     */
    val instance = Modifier.composed {
        val ime = LocalWindowInsets.current.ime
        val navigationBars = LocalWindowInsets.current.navigationBars
        // Remembers the combined inset type while both inputs stay unchanged
        val combinedType = remember(ime, navigationBars) { derivedWindowInsetsTypeOf(ime, navigationBars) }
        padding(
            rememberInsetsPaddingValues(
                combinedType,
                applyStart = true,
                applyTop = false,
                applyEnd = true,
                applyBottom = true
            )
        )
    }
}
