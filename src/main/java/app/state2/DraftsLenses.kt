/*
 * Function objects that read and write the drafts state and its schedule, gift and folder
 * settings, as get and set halves for arrow lenses. The two holder objects pair each getter with
 * its setter under the same name. That way drafts, giftSettings and selectedFolder can be joined
 * into lenses from AppState down to each field.
 */
package app.state2

/** Getters and setters of the drafts and their schedule and gift settings, for arrow lenses. */
object FormStateGetter : (AppState) -> DraftsState {
    override fun invoke(state: AppState): DraftsState = state.draftsState
}

object FormStateSetter : (AppState, DraftsState) -> AppState {
    override fun invoke(state: AppState, drafts: DraftsState): AppState = state.copy(draftsState = drafts)
}

object ScheduleSettingsGetter : (DraftsState) -> NftScheduleSettings {
    override fun invoke(drafts: DraftsState): NftScheduleSettings = drafts.scheduleSettings
}

object ScheduleSettingsSetter : (DraftsState, NftScheduleSettings) -> DraftsState {
    /**
     * The setter replaces only the schedule settings through a copy; all other draft fields stay
     * as they are.
     */
    override fun invoke(drafts: DraftsState, settings: NftScheduleSettings): DraftsState = drafts.copy(scheduleSettings = settings)
}

/**
 * Getters, each named like its setter in AppStateDraftsLensSetters. drafts reuses the standalone
 * getter object.
 */
object AppStateDraftsLensHolder {
    val drafts: (AppState) -> DraftsState = FormStateGetter
    val giftSettings: (DraftsState) -> NftGiftSettings = { it.giftSettings }
    /**
     * The folder getter can return null, so a lens built from it reads null when no folder is
     * selected.
     */
    val selectedFolder: (DraftsState) -> FolderId? = { it.selectedFolderUUID }
}

/**
 * Setters matching the getters by name; setting the folder to null clears the selection.
 */
object AppStateDraftsLensSetters {
    val drafts: (AppState, DraftsState) -> AppState = FormStateSetter
    val giftSettings: (DraftsState, NftGiftSettings) -> DraftsState = { drafts, gifts -> drafts.copy(giftSettings = gifts) }
    val selectedFolder: (DraftsState, FolderId?) -> DraftsState = { drafts, folder -> drafts.copy(selectedFolderUUID = folder) }
}
