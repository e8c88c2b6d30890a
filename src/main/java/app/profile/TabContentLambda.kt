/*
 * Draws a profile tab as a 24 dp icon. The label string serves only as the icon's accessibility
 * description and is never shown as visible text.
 */
package app.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class TabContentLambda(val tab: ProfileTab) {
  @Composable
  operator fun invoke() {
    // The local copy lets the null check smart-cast the value to Int for stringResource.
    val labelRes = tab.labelRes
    Icon(
      painter = painterResource(tab.iconRes),
      contentDescription = if (labelRes == null) null else stringResource(labelRes),
      modifier = Modifier.size(24.dp)
    )
  }
}
