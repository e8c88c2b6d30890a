/*
 * Lays out a row of the title text, a weighted spacer and a close button. The button dispatches
 * EnrollSheetReducer through the dispatcher from the composition locals.
 */
package app.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.profile.EnrollSheetReducer
import app.state2.Locals
import app.ui.common.IconComposables.CloseIconContent
import app.ui.toolbar.TitleText

object TitleBar {
  @Composable
  fun Content(title: String) {
    // Read during composition, so the click handler holds the dispatcher that was current when the
    // row was drawn.
    val dispatcher = Locals.DispatcherLocal.current

    Row(
      verticalAlignment = Alignment.CenterVertically,
      modifier = Modifier.padding(start = 16.dp)
    ) {
      Box {
        TitleText(
          title = title
        )
      }
      // The spacer takes all the row's free width, which pushes the close button to the row's end.
      with(TypographySamples) { BoxItem() }
      IconButton(
        content = CloseIconContent,
        onClick = { dispatcher.dispatch(EnrollSheetReducer) }
      )
    }
  }
}
