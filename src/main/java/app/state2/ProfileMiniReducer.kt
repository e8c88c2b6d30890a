/*
 * Action that folds a batch of profile summaries into the state's profile map, keyed by uuid, by
 * merging each one with any entry already stored under its uuid.
 */
package app.state2

import app.injection.AppStateMiddleware
import com.welnenia.apiClient.models.ProfileMini

class ProfileMiniReducer(private val profiles: List<ProfileMini>) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        var folders = state
        // Entries are applied in list order, so a uuid that appears twice is merged onto the
        // already merged result.
        profiles.forEach { profileMini ->
            folders = folders.copy(appData = folders.appData.copy(profiles = folders.appData.profiles.put(profileMini.uuid, mergeProfile(folders.appData.profiles[profileMini.uuid], profileMini))))
        }
        return folders
    }
}
