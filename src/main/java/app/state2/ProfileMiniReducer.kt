package app.state2

import app.injection.AppStateMiddleware
import com.welnenia.apiClient.models.ProfileMini

class ProfileMiniReducer(private val profiles: List<ProfileMini>) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Profiles are applied in list order; an empty list returns the state unchanged.
        var folders = state
        profiles?.forEach { profileMini ->
            // A known profile keeps what it has and takes the mini's names; an unknown one is added
            // with only those.
            val known = folders.appData.profiles[profileMini.uuid]
            val nano = (known?.nano ?: UiProfileNano(profileMini.uuid, null, null, null, null, null, null, null, null, null)).copy(
                handle = profileMini.handle,
                fullName = profileMini.fullName,
                subtitle = profileMini.subtitle,
            )
            val profile = known?.copy(nano = nano) ?: UiProfilePublic(
                nano, null, null, null, null, null, null, null, null, null, null, null, null, null,
                false, null, null, null, null, null, null,
            )
            folders = folders.copy(appData = folders.appData.copy(profiles = folders.appData.profiles.put(profileMini.uuid, profile)))
        }
        return folders
    }
}
