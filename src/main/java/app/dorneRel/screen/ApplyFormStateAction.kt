/*
 * Replaces the schedule settings held inside the app state's form state with the given value, by
 * composing a form-state lens with a schedule-settings lens so one set call reaches two levels
 * down.
 */
package app.dorneRel.screen

import app.injection.AppStateMiddleware
import arrow.optics.Lens
import app.state2.Action
import app.state2.AppState
import app.state2.FormStateGetter
import app.state2.FormStateSetter
import app.state2.NftScheduleSettings
import app.state2.ScheduleSettingsGetter
import app.state2.ScheduleSettingsSetter

class ApplyFormStateAction(val formState: NftScheduleSettings) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Writes the schedule settings into the form state nested in the app state.
        return Lens(FormStateGetter, FormStateSetter)
            .compose(Lens(ScheduleSettingsGetter, ScheduleSettingsSetter))
            .set(state, formState)
    }
}
