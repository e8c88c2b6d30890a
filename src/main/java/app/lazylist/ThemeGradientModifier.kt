/*
 * Supplies a modifier factory, applied through Modifier.composed, that pads content on start, end
 * and bottom by the combined keyboard and navigation-bar insets. The combined insets object is
 * remembered and rebuilt only when either source changes.
 */
package app.lazylist

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

class ThemeGradientModifier {
    companion object {
        // Pads the content for the navigation bars and the keyboard.
        val Instance: @Composable Modifier.() -> Modifier = {
            val ime = LocalWindowInsets.current.ime
            val navigationBars = LocalWindowInsets.current.navigationBars
            val insets = remember(ime, navigationBars) { derivedWindowInsetsTypeOf(ime, navigationBars) }
            padding(
                rememberInsetsPaddingValues(insets, applyStart = true, applyEnd = true, applyBottom = true)
            )
        }
    }
}
