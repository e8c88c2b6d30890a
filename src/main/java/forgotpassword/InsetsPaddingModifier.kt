/*
 * Supplies a shared, composed Modifier that pads only the top edge by the current status bar
 * height. Because it is composed, the LocalWindowInsets lookup happens separately for each layout
 * that uses it.
 */
package forgotpassword

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Top padding for the status bar.
internal object InsetsPaddingModifier {
    val instance =
        Modifier
            .composed {
                // Start, end and bottom stay unpadded; BottomInsetsModifier supplies those edges.
                padding(
                    rememberInsetsPaddingValues(
                        insets = LocalWindowInsets.current.statusBars,
                        applyTop = true
                    )
                )
            }
}
