/*
 * Hides the soft keyboard and then opens the date picker screen through the dispatcher. The picker
 * is seeded with the tab's current date only when that date is not before the lower bound
 * dateSettings. Otherwise it is seeded with the date part of minDateTime.
 */
package app.gift.settings

import app.ui.common.TabSource
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.state2.ActionDispatcher
import app.state2.Action
import app.state2.Screen
import app.profile.GlobalDrawerReducer
import app.state2.DatePickerLens
import java.util.UUID
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class DateSettingsConfirmAction(
  private val onDismiss: SoftwareKeyboardController?,
  private val onSettingsChanged: ActionDispatcher<Action, Action>,
  private val dateHandler: TabSource,
  private val minDateTime: LocalDateTime,
  private val dateSettings: LocalDate?,
  private val requestCode: DatePickerLens
) : () -> Unit {
  override fun invoke() {
    onDismiss?.hide()
    
    // Validate selected date is not before the minimum date
    val minDate = dateSettings
    val selectedDate = dateHandler.date
    // Example: with dateSettings on 10 June, a selected 10 June or 12 June is valid, while 9 June
    // or a null date is not. A null dateSettings accepts any non-null date.
    val isValidSelection = selectedDate != null && (
        minDate == null || selectedDate == minDate || selectedDate.isAfter(minDate)
    )
    
    // Always open the date picker
    onSettingsChanged.dispatch(
      GlobalDrawerReducer(
        Screen.DatePicker(
          initialDate = if (isValidSelection) selectedDate else minDateTime.toLocalDate(),
          minDate = dateSettings,
          lens = requestCode,
          requestId = UUID.randomUUID()
        )
      )
    )
  }
}
