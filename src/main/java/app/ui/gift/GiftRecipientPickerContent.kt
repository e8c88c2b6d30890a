/*
 * Draws one vertically centred row holding a highlighted "Give to..." title and, while showLoading
 * is true, a spacer and a 16 dp progress indicator beside it.
 */
package app.ui.gift

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.common.HorizontalSpacer
import app.ui.toolbar.TitleText

@Composable
internal fun GiftRecipientPickerContent(
    showLoading: Boolean,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box {
            TitleText(
                "Give to...",
                highlighted = true
            )
        }

        // When showLoading is false, neither the spacer nor the spinner is emitted, so the title
        // sits alone.
        if (showLoading) {
            HorizontalSpacer()
            CircularProgressIndicator(Modifier.size(16.dp))
        }
    }
}
