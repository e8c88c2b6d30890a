/*
 * Shows the system date and time dialogs for the drawer's picker screens and writes the pick into
 * the draft. Each composable opens its dialog in a DisposableEffect keyed on the screen's
 * requestId. It dispatches the value, with a setter chosen from the screen's lens enum, followed
 * by HideGlobalDrawer in one ActionSequence. The private optics start from the form state and
 * reach either the NFT schedule settings or the draft's mystery box settings.
 */
package app.ui.authorized

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import app.gift.settings.DateTimeUpdateAction
import app.gift.settings.DateUpdateAction
import app.profile.EnrollSheetReducer as HideGlobalDrawer
import app.state2.ActionSequence
import app.state2.AppState
import app.state2.DatePickerLens
import app.state2.FormStateGetter
import app.state2.FormStateSetter
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.state2.NftScheduleSettings
import app.state2.ScheduleSettingsGetter
import app.state2.ScheduleSettingsSetter
import app.state2.Screen
import app.state2.TimePickerLens
import arrow.optics.Lens
import arrow.optics.Optional
import arrow.optics.PSetter
import mysterybox.MysteryBoxSettings
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import state.OptionalGetters
import state.OptionalSetters
import state.SettingsGetters
import state.SettingsSetters
import state.StateGetters
import state.StateSetters

/**
 * The drawer's date picker (Screen.DatePicker): the system's date dialog from the screen's initial
 * date, nothing before its minimum; the pick is written through the screen's lens and the drawer
 * closes, as it does when the dialog is cancelled.
 */
@Composable
fun DatePickerDrawer(screen: Screen.DatePicker) {
    // Read during composition; the dialog callbacks run later and use these captured values.
    val context = LocalContext.current
    val dispatcher = LocalDispatcher.current
    // Recomposition with the same requestId keeps the open dialog; a new id disposes it and shows
    // a fresh one.
    DisposableEffect(screen.requestId) {
        val date = screen.initialDate
        // The dialog's months run 0 to 11 and LocalDate's run 1 to 12, so picking March arrives as
        // 2 and is stored as 3.
        val dialog = DatePickerDialog(context, { _, year, month, day ->
            dispatcher.dispatch(ActionSequence(listOf(DateTimeUpdateAction(LocalDate.of(year, month + 1, day), dateSetter(screen.lens)), HideGlobalDrawer)))
        }, date.year, date.monthValue - 1, date.dayOfMonth)
        // The minimum is the local start of that day, so the whole minimum day stays pickable.
        screen.minDate?.let { dialog.datePicker.minDate = it.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        // Cancelling writes nothing and only closes the drawer.
        dialog.setOnCancelListener { dispatcher.dispatch(HideGlobalDrawer) }
        dialog.show()
        // dismiss() does not fire the cancel listener, so leaving the screen dispatches nothing.
        onDispose { dialog.dismiss() }
    }
}

/** The drawer's time picker (Screen.TimePicker), as [DatePickerDrawer]; a time before the minimum is raised to it. */
@Composable
fun TimePickerDrawer(screen: Screen.TimePicker) {
    val context = LocalContext.current
    val dispatcher = LocalDispatcher.current
    DisposableEffect(screen.requestId) {
        // Opens in 24-hour mode at the screen's initial time.
        val dialog = TimePickerDialog(context, { _, hour, minute ->
            val time = LocalTime.of(hour, minute).let { picked -> screen.minTime?.takeIf { it > picked } ?: picked }
            dispatcher.dispatch(ActionSequence(listOf(DateUpdateAction(time, timeSetter(screen.lens)), HideGlobalDrawer)))
        }, screen.initialTime.hour, screen.initialTime.minute, true)
        // As with dates, cancelling only closes the drawer.
        dialog.setOnCancelListener { dispatcher.dispatch(HideGlobalDrawer) }
        dialog.show()
        // Dismissed when the effect leaves, so no dialog outlives its screen.
        onDispose { dialog.dismiss() }
    }
}

/**
 * Always focuses the schedule settings, so a date or time written through it always lands.
 */
private val schedule = Lens(get = FormStateGetter, set = FormStateSetter).compose(Lens(get = ScheduleSettingsGetter, set = ScheduleSettingsSetter))

/** The draft's mystery box settings; absent without them. */
private val mysteryBox: Optional<AppState, MysteryBoxSettings> = Lens(get = FormStateGetter, set = FormStateSetter)
    .compose(Optional(getOrModify = OptionalGetters.currentDraft, set = OptionalSetters.currentDraft))
    .compose(Optional(getOrModify = StateGetters.moduleEdition, set = StateSetters.moduleEdition))
    .compose(Optional(getOrModify = SettingsGetters.nftSettings, set = SettingsSetters.nftSettings))

/**
 * Schedule writes through lenses and always applies. MysteryBox goes through the Optional chain,
 * so if any step is missing (draft, module edition, NFT settings or mystery box), the state comes
 * back unchanged.
 */
private fun dateSetter(lens: DatePickerLens): PSetter<AppState, AppState, LocalDate?, LocalDate?> = when (lens) {
    DatePickerLens.Schedule -> schedule.compose(Lens(get = { s: NftScheduleSettings -> s.date }, set = { s: NftScheduleSettings, date: LocalDate? -> s.copy(date = date) }))
    DatePickerLens.MysteryBox -> mysteryBox.compose(Lens(get = { box: MysteryBoxSettings -> box.date }, set = { box: MysteryBoxSettings, date: LocalDate? -> box.copy(date = date) }))
}

/**
 * The same split as dateSetter, for times.
 */
private fun timeSetter(lens: TimePickerLens): PSetter<AppState, AppState, LocalTime?, LocalTime?> = when (lens) {
    TimePickerLens.Schedule -> schedule.compose(Lens(get = { s: NftScheduleSettings -> s.time }, set = { s: NftScheduleSettings, time: LocalTime? -> s.copy(time = time) }))
    TimePickerLens.MysteryBox -> mysteryBox.compose(Lens(get = { box: MysteryBoxSettings -> box.time }, set = { box: MysteryBoxSettings, time: LocalTime? -> box.copy(time = time) }))
}
