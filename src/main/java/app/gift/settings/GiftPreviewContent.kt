/*
 * Holds two fixed composable slots for the gift preview. One shows a white back button and the
 * other shows a "Settings" title, each aligned to the top-start corner.
 */
package app.gift.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import app.ui.toolbar.BackButton
import app.ui.toolbar.TitleText

object GiftPreviewContent {
  val previewContentLambda: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.TopStart) { BackButton(Color.White) }
  }

  val settingsLabelLambda: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.TopStart) {
      TitleText("Settings", false)
    }
  }
}
