/*
 * Draws the screen's "Edit NFT" toolbar title centred in a box; ComposableSingletons wraps it as
 * lambda2.
 */
package app.dorneRel.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.ui.toolbar.TitleText

val DorneRelTitleLambda: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        TitleText("Edit NFT", false)
    }
}
