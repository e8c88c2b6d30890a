/*
 * Builds a modifier that pads only the top edge by the status-bar inset read from
 * LocalWindowInsets; summaryContent chains it with composedBackground so together they pad all
 * four edges.
 */
package app.nft.purchase

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads the content below the status bar.
internal fun Modifier.composedBorder() = this.composed {
    padding(
        rememberInsetsPaddingValues(
            LocalWindowInsets.current.statusBars,
            applyStart = false,
            applyTop = true,
            applyEnd = false,
            applyBottom = false,
        )
    )
}
