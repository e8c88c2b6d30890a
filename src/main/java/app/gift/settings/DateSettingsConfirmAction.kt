package app.gift.settings

import app.ui.common.TabSource
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.state2.ActionDispatcher
import app.state2.Action
import app.state2.Screen
import app.profile.GlobalDrawerReducer
import java.util.UUID

/**
 * Dismisses, then always opens the date picker seeded with the current date, falling back to
 * minDateTime.x when there is none or it fails the check against dateSettings.
 */
class DateSettingsConfirmAction(
  private val onDismiss: SoftwareKeyboardController?,
  private val onSettingsChanged: ActionDispatcher<Action, Action>,
  private val dateHandler: TabSource,
  private val minDateTime: pq.f_2,
  private val dateSettings: pq.e_2?,
  private val requestCode: Int
) : () -> Unit {
  override fun invoke() {
    onDismiss?.hide()
    
    // Validate selected date is not before the minimum date
    val minDate = dateSettings
    val selectedDate = dateHandler.date
    // Keeps the date only if there is no minimum, it equals the minimum, or f5 accepts it against
    // the minimum.
    val isValidSelection = selectedDate != null && (
        minDate == null || selectedDate == minDate || selectedDate.f5(minDate)
    )
    
    // Always open the date picker
    onSettingsChanged.dispatch(
      GlobalDrawerReducer(
        Screen.DatePicker(
          dateValue = if (isValidSelection) selectedDate else minDateTime.x,
          minDateValue = dateSettings,
          requestCode = requestCode,
          id = UUID.randomUUID()
        )
      )
    )
  }
}
