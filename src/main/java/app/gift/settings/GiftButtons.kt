/*
 * Provides two gift-settings controls. One is a full-width clickable row holding a plus-icon box,
 * a title sample and a text label. The other is that plus-icon box alone, whose click handler is
 * optional.
 */
package app.gift.settings

import app.ui.common.AppColors2
import app.ui.common.AppTextStyles
import app.ui.common.Spacing
import app.ui.common.TypographySamples
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welnenia.R
import app.ui.modifier.withOptionalClick

@Composable
fun TextButton(
  onClick: () -> Unit,
  text: String
) {
  // The clickable step comes before padding, so the whole row, padded edges included, reacts to
  // taps.
  val buttonModifier = Modifier
    .fillMaxWidth()
    .clickable { onClick() }
    .run {
      padding(
        start = 16.dp,
        top = 8.dp,
        end = 16.dp,
        bottom = 16.dp
      )
    }

  Row(
    modifier = buttonModifier,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // No onClick is passed here, so taps on the icon box fall through to the row's own clickable.
    AddPersonButton()

    TypographySamples.TitleSample()

    Text(
      text = text,
      style = AppTextStyles.smallSecondaryMedium
    )
  }
}

/**
 * A null onClick is handed to withOptionalClick as is.
 */
@Composable
fun AddPersonButton(
  onClick: (() -> Unit)? = null
) {
  // Padding follows size, so the background and any click area are inset within the 48 dp square.
  // The 24 dp icon is centred inside that inset area.
  val buttonModifier = Modifier
    .size(48.dp)
    .padding(Spacing.spacing16)
    .background(AppColors2.White10)
    .withOptionalClick(onClick)

  Box(
    contentAlignment = Alignment.Center,
    modifier = buttonModifier
  ) {
    Icon(
      painter = painterResource(id = R.drawable.ic_plus),
      modifier = Modifier.size(24.dp),
      contentDescription = null,
      tint = Color.White
    )
  }
}
