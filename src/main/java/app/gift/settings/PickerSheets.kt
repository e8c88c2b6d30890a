package app.gift.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.TimeInput
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import arrow.optics.Lens
import app.state2.ActionSequence
import app.state2.AppState
import app.state2.ClearSelectionAction
import app.state2.DatePickerLens
import app.state2.NftScheduleSettings
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.state2.Screen
import app.state2.TimePickerLens
import app.ui.common.AppColors
import app.ui.common.TabSource
import app.ui.toolbar.TitleText
import app.ui.toolbar.TopBarClickableCaption
import app.ui.toolbar.TopBarLayout
import mysterybox.MysteryBoxSettings
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset

/** The date picker of the global drawer (Screen.DatePicker): Done writes the picked date where its lens says. */
@Composable
fun DatePickerSheet(screen: Screen.DatePicker) {
    val dispatcher = LocalDispatcher.current
    val state = rememberDatePickerState(
        initialSelectedDateMillis = screen.initialDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
        initialDisplayMode = DisplayMode.Input,
        // Nothing before the minimum date can be picked.
        selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long) = screen.minDate?.let { !dateOf(utcTimeMillis).isBefore(it) } ?: true
        },
    )
    Column {
        PickerBar("Select date") {
            state.selectedDateMillis?.let { dispatcher.dispatch(ActionSequence(listOf(DateTimeUpdateAction(dateOf(it), screen.lens.setter), ClearSelectionAction))) }
        }
        DatePicker(state, showModeToggle = false)
    }
}

/** The time picker of the global drawer (Screen.TimePicker): Done writes the time, if not before the minimum, where its lens says. */
@Composable
fun TimePickerSheet(screen: Screen.TimePicker) {
    val dispatcher = LocalDispatcher.current
    val state = rememberTimePickerState(screen.initialTime.hour, screen.initialTime.minute, is24Hour = true)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        PickerBar("Select time") {
            val time = LocalTime.of(state.hour, state.minute)
            if (screen.minTime == null || !time.isBefore(screen.minTime)) {
                dispatcher.dispatch(ActionSequence(listOf(DateUpdateAction(time, screen.lens.setter), ClearSelectionAction)))
            }
        }
        TimeInput(state)
    }
}

@Composable
private fun PickerBar(title: String, onDone: () -> Unit) = TopBarLayout(
    {},
    { Box { TopBarClickableCaption("Done", Alignment.Center, AppColors.colorDeepGreen, onClick = onDone) } },
    { Box { TitleText(title, true) } },
)

private fun dateOf(utcMillis: Long): LocalDate = Instant.ofEpochMilli(utcMillis).atZone(ZoneOffset.UTC).toLocalDate()

/** The draft a picker writes into: the NFT schedule, or the mystery box settings of the draft's NFT. */
private fun AppState.updatePick(mysteryBox: Boolean, schedule: (NftScheduleSettings) -> NftScheduleSettings, box: (MysteryBoxSettings) -> MysteryBoxSettings): AppState {
    if (!mysteryBox) return copy(draftsState = draftsState.copy(scheduleSettings = schedule(draftsState.scheduleSettings)))
    val edition = draftsState.moduleEditionState ?: return this
    val nftSettings = edition.nftSettings ?: return this
    val settings = nftSettings.mysteryBoxSettings ?: return this
    return copy(draftsState = draftsState.copy(moduleEditionState = edition.copy(nftSettings = nftSettings.copy(mysteryBoxSettings = box(settings)))))
}

private fun AppState.picked(mysteryBox: Boolean): TabSource? =
    if (mysteryBox) draftsState.moduleEditionState?.nftSettings?.mysteryBoxSettings else draftsState.scheduleSettings

val DatePickerLens.setter: Lens<AppState, LocalDate?>
    get() = Lens(
        get = { it.picked(this == DatePickerLens.MysteryBox)?.date },
        set = { state, date -> state.updatePick(this == DatePickerLens.MysteryBox, { it.copy(date = date) }, { it.copy(date = date) }) },
    )

val TimePickerLens.setter: Lens<AppState, LocalTime?>
    get() = Lens(
        get = { it.picked(this == TimePickerLens.MysteryBox)?.time },
        set = { state, time -> state.updatePick(this == TimePickerLens.MysteryBox, { it.copy(time = time) }, { it.copy(time = time) }) },
    )
