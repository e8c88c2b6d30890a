package app.gift.settings

import app.ui.common.ShowToastAction
import app.ui.common.TabSource
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.state2.ActionDispatcher
import app.state2.Action
import app.state2.Screen
import app.profile.GlobalDrawerReducer
import java.util.UUID

class TimeSettingsConfirmAction(
  private val dateState: TabSource,
  private val onSettingsChanged: ActionDispatcher<Action, Action>,
  private val timeHandler: SoftwareKeyboardController?,
  private val minDateTime: pq.f_2,
  private val requestCode: Int
) : () -> Unit {
  override fun invoke() {
    // Without a date, the toast is shown and nothing is dismissed, so the sheet stays open.
    if (dateState.date == null) {
      onSettingsChanged.dispatch(
        ShowToastAction("Please select date", 2)
      )
      return
    }
    
    timeHandler?.hide()
    
    // Ensure minTime is null if we're comparing different days
    val selectedDate = dateState.date
    // The minimum time applies only on minDateTime's own day; on other days any time is allowed.
    val minTime = if (minDateTime.x == selectedDate) minDateTime.y else null
    // Order of choice: the stored time if not before minTime, then minTime, then the current clock
    // time.
    val selectedTime = dateState.time?.takeIf { selectedTime ->
      minTime?.let { it == selectedTime || it <= selectedTime } ?: true
    } ?: minTime ?: run {
      // Current local time from the system default clock
      val clock = pq.a_2.b()
      val instant = clock.a()
      val offset = (clock as pq.a_2.a_3).c.c().a(instant)
      // Kotlin % keeps the sign, so a negative offset can go below zero: 3600 - 7200 gives -3600,
      // wrapped to 82800.
      val secondOfDay = (instant.x % 86400L + offset.d) % 86400L
      pq.g.V4(if (secondOfDay < 0L) secondOfDay + 86400L else secondOfDay, instant.y)
    }

    val action: Action = GlobalDrawerReducer(
      Screen.TimePicker2(
        time = selectedTime,
        minTime = minTime,
        requestCode = requestCode,
        id = UUID.randomUUID()
      )
    )

    onSettingsChanged.dispatch(action)
  }
}
