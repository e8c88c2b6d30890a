/*
 * Renders the back-arrow drawable through TopBarIcon, passing the caller's tint and click handler
 * straight through, inside a one-child Row.
 */
package app.ui.toolbar

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.welnenia.R

/** The back arrow in the given colour, doing onClick when tapped. */
@Composable
fun ArrowButton(color: Color, onClick: () -> Unit) {
    Row {
        TopBarIcon(R.drawable.ic_back_on_white, color, onClick)
    }
}
