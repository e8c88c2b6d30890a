/*
 * Draws full-width tappable boxes whose only child is bold, centered text in the app's font. Both
 * button functions pass their message and color to ErrorText, which needs a BoxScope so it can
 * center itself.
 */
package app.ui.fetch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.proximaNovaFamily

/**
 * The receiver is BoxScope because align is only available inside a Box. The text size takes the
 * small font size's dp number and reads it as sp.
 */
@Composable
fun BoxScope.ErrorText(message: String, color: Color) {
  Text(
    text = message,
    modifier = Modifier.align(Alignment.Center).padding(16.dp),
    style = TextStyle(
      color = color,
      fontSize = FontSize.small.sizeDp.sp,
      fontWeight = FontWeight.Bold,
      fontFamily = proximaNovaFamily,
      textAlign = TextAlign.Center))
}

/** Full-width clickable box showing [message] as centered error text. */
@Composable
fun actionButton(message: String,
                 color: Color = AppColors.colorDeepGreen,
                 onClick: () -> Unit) {
  // clickable is on the outer box, so a tap anywhere across the full width, including the text's
  // padding, calls onClick.
  Box(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
    ErrorText(message, color)
  }
}

@Composable
fun wideActionButton(message: String,
                     color: Color = AppColors.colorDeepGreen,
                     onClick: () -> Unit) {
  // Works like actionButton, but the box keeps at least 64 dp of width. A fillMaxWidth fraction of
  // 1f is the same as the default full fill.
  Box(Modifier.fillMaxWidth(1f).defaultMinSize(minWidth = 64.dp).clickable(onClick = onClick)) {
    ErrorText(message, color)
  }
}
