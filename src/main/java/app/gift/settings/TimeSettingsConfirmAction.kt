/*
 * Opens the time picker for the tab's chosen date, or shows a toast and stops when no date is
 * chosen. A minimum time applies only when the chosen date equals the date part of minDateTime.
 */
package app.gift.settings

import app.ui.common.ShowToastAction
import app.ui.common.TabSource
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.state2.ActionDispatcher
import app.state2.Action
import app.state2.Screen
import app.profile.GlobalDrawerReducer
import app.state2.TimePickerLens
import java.util.UUID
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

class TimeSettingsConfirmAction(
  private val dateState: TabSource,
  private val onSettingsChanged: ActionDispatcher<Action, Action>,
  private val timeHandler: SoftwareKeyboardController?,
  private val minDateTime: LocalDateTime,
  private val requestCode: TimePickerLens
) : () -> Unit {
  override fun invoke() {
    if (dateState.date == null) {
      onSettingsChanged.dispatch(
        ShowToastAction("Please select date", 2)
      )
      return
    }
    
    // The keyboard is hidden only after the date check passes, so the toast path leaves it
    // visible.
    timeHandler?.hide()
    
    // Ensure minTime is null if we're comparing different days
    val selectedDate = dateState.date
    val minTime = if (minDateTime.toLocalDate() == selectedDate) minDateTime.toLocalTime() else null
    // Example with minDateTime at 5 May 14:00 and a chosen date of 5 May: a stored 15:00 is kept,
    // while a stored 13:00 or a null time falls back to 14:00. On any other date the stored time
    // is kept, and a null time becomes the current system time.
    val selectedTime = dateState.time?.takeIf { selectedTime ->
      minTime?.let { it == selectedTime || it <= selectedTime } ?: true
    } ?: minTime ?: LocalTime.now() // current local time from the system default clock

    val action: Action = GlobalDrawerReducer(
      Screen.TimePicker(
        initialTime = selectedTime,
        minTime = minTime,
        lens = requestCode,
        requestId = UUID.randomUUID()
      )
    )

    onSettingsChanged.dispatch(action)
  }
}
