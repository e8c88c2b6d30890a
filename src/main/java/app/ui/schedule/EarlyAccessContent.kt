/*
 * Shows the fixed title "Give early access to..." centered at the top of a Box that sizes to its
 * content.
 */
package app.ui.schedule

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.toolbar.TitleText

@Composable
fun EarlyAccessContent() {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopCenter
    ) {
        TitleText("Give early access to...", true)
    }
}
