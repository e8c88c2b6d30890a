/*
 * Builds a Modifier that pads content by the IME and navigation-bar insets merged into one derived
 * inset type. Because it uses Modifier.composed, each place that uses it reads LocalWindowInsets
 * during its own composition. The derived type is remembered with both insets as keys, so it is
 * rebuilt only when either inset object changes and not on every recomposition.
 */
package app.createModule.preview

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

object ShimmerModifier {
    fun modifier(): Modifier {
        return Modifier.composed {
            val top = LocalWindowInsets.current.ime
            val bottom = LocalWindowInsets.current.navigationBars
            val map = remember(top, bottom) { derivedWindowInsetsTypeOf(top, bottom) }
            // Pads start, end and bottom by both inset types combined; the top stays unpadded
            padding(
                rememberInsetsPaddingValues(
                    map,
                    applyStart = true,
                    applyTop = false,
                    applyEnd = true,
                    applyBottom = true
                )
            )
        }
    }
}
