/*
 * Lays out a confirmation row with two equal-width 72dp cells, Cancel and a submit action, split
 * by a ChatSeparator. Cancel calls onDismissRequest even while loading. The submit cell shows a
 * progress spinner and gets a null click while loading. Otherwise it shows text, which defaults to
 * "Confirm".
 */
package app.ui.dialog2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.ChatSeparator
import app.ui.modifier.withOptionalClick
import app.ui.common.AppTextStyles

@Composable
fun ConfirmDialog(
    loading: Boolean,
    onSubmitRequest: () -> Unit,
    onDismissRequest: () -> Unit,
    text: String = "Confirm") {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        Box (modifier = Modifier.height(72.dp).weight(1f).clickable(onClick = onDismissRequest),
            contentAlignment = Alignment.Center) {
            Text("Cancel", style = AppTextStyles.mediumHighlight)
        }
        ChatSeparator()
        // remember keyed on onSubmitRequest keeps the same wrapper lambda across recompositions
        // until onSubmitRequest changes, so the click argument stays stable between frames.
        Box (modifier = Modifier.height(72.dp).weight(1f).withOptionalClick(if(loading) null else remember(onSubmitRequest) { { onSubmitRequest() } }),
            contentAlignment = Alignment.Center) {
            if(loading) {
                CircularProgressIndicator()
            }else {
                Text(text, style = AppTextStyles.mediumAccent)
            }
        }
    }
}
