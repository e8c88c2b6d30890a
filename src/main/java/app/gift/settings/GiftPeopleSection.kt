/*
 * Renders the receivers part of the gift settings. With no receivers it shows the "Add People..."
 * row. Otherwise it shows a plus button beside a "See N People" chip, followed by a headline
 * sample. Every navigation dispatches a GlobalDrawerReducer carrying a target screen, using the
 * dispatcher read from the composition local.
 */
package app.gift.settings

import app.ui.common.AppColors2
import app.ui.common.AppTextStyles
import app.ui.common.Spacing
import app.ui.common.TypographySamples
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.state2.Locals
import app.state2.NftGiftSettings
import app.state2.Screen
import app.profile.GlobalDrawerReducer

@Composable
fun GiftPeopleSection(
  giftSettings: NftGiftSettings
) {
  val dispatcher = Locals.DispatcherLocal.current
  // These lambdas are rebuilt on every recomposition. Both the empty-state row and the plus button
  // use this one to open the user picker screen.
  val navigateToPeopleSelection = {
    dispatcher.dispatch(GlobalDrawerReducer(Screen.UserPickerForGifts()))
  }

  val navigateToReceipts = {
    dispatcher.dispatch(GlobalDrawerReducer(Screen.UsersListForGifts()))
  }

  if (giftSettings.receivers.isEmpty()) {
    TextButton(
      onClick = { navigateToPeopleSelection() },
      text = "Add People..."
    )
  } else {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      AddPersonButton { navigateToPeopleSelection() }

      TypographySamples.TitleSample()

      // The clickable step sits before padding and background, so taps register across the full
      // padded box, while the tinted background covers only the inner area.
      Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
          .height(48.dp)
          .wrapContentWidth()
          .padding(Spacing.spacing16)
          .clickable { navigateToReceipts() }
          .background(AppColors2.White10)
      ) {
        Text(
          text = "See ${giftSettings.receivers.size} People",
          style = AppTextStyles.smallSecondaryMedium
        )
      }
    }

    // This headline sample is drawn only when at least one receiver exists.
    TypographySamples.Headline()
  }
}
