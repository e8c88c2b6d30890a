/*
 * Two tappable gray fields show a date and a time from a TabSource and open the matching picker.
 * The date field's action gets the minimum both as a date-time and as its date part; the time
 * field's action gets the full date-time. Both actions get the dispatcher and keyboard controller
 * read from the composition.
 */
package app.gift.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import app.state2.DatePickerLens
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.state2.TimePickerLens
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.AppTextStyles
import app.ui.common.TabSource
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * The date and the time of dateState side by side; a tap opens the date or time picker, which
 * writes its choice back through dateLens or timeLens. Nothing before minDateTime can be picked.
 */
@Composable
fun DateTimeFields(
    dateState: TabSource,
    minDateTime: LocalDateTime,
    dateLens: DatePickerLens,
    timeLens: TimePickerLens,
    enabled: Boolean,
    modifier: Modifier,
) {
    val dispatcher = LocalDispatcher.current
    val keyboard = LocalSoftwareKeyboardController.current
    val date = dateState.date
    val time = dateState.time
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // Both fields take weight 1f, so they share the row evenly around the 16dp gap; the date
        // uses the locale's medium style and the time its short style.
        DateTimeField(
            date?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) ?: "Select date",
            enabled,
            DateSettingsConfirmAction(keyboard, dispatcher, dateState, minDateTime, minDateTime.toLocalDate(), dateLens),
            Modifier.weight(1f),
        )
        DateTimeField(
            time?.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)) ?: "Select time",
            enabled,
            TimeSettingsConfirmAction(dateState, dispatcher, keyboard, minDateTime, timeLens),
            Modifier.weight(1f),
        )
    }
}

/**
 * Clipping comes before the background so the gray fill is rounded, and the padding comes last so
 * the whole pill, padding included, takes taps. When enabled is false the field looks the same but
 * ignores taps.
 */
@Composable
private fun DateTimeField(text: String, enabled: Boolean, onClick: () -> Unit, modifier: Modifier) {
    Text(
        text,
        modifier
            .clip(AppShapes.rounded)
            .background(AppColors.lightGray)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(16.dp),
        style = AppTextStyles.mediumPrimary,
    )
}
