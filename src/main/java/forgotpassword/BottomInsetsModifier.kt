/*
 * Builds one shared Modifier that pads a layout's start, end and bottom by the union of the
 * navigation bar and keyboard insets taken from Accompanist's LocalWindowInsets.
 */
package forgotpassword

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Padding for the navigation bars combined with the IME.
internal object BottomInsetsModifier {
    val instance = Modifier.composed {
        val ime = LocalWindowInsets.current.ime
        val navigationBars = LocalWindowInsets.current.navigationBars
        // Keyed on both inset objects, so the derived insets object survives recomposition and is
        // rebuilt only when either source changes.
        val insets = remember(ime, navigationBars) { derivedWindowInsetsTypeOf(ime, navigationBars) }
        // Top stays unpadded; InsetsPaddingModifier covers it on the screen.
        padding(
            rememberInsetsPaddingValues(
                insets = insets,
                applyStart = true,
                applyEnd = true,
                applyBottom = true
            )
        )
    }
}
