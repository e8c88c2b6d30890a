package app.state2

import app.injection.AppStateMiddleware
import com.welnenia.apiClient.models.ProfilePublic

data class ApplyLoggedInState(
    val token: String?,
    val profile: ProfilePublic,
) : Action {
    override fun apply(currentState: AppState, reducer: AppStateMiddleware): AppState = run {
        reducer.persistence.apply {
            setDeviceId(token)
            setLanguage(profile.language)
        }
        // Read back after writing, so the state holds whatever persistence stored.
        val deviceId = reducer.persistence.getDeviceId()
        // Logging in clears any stored refresh token.
        reducer.persistence.setRefreshToken(null)

        AppState.FACTORY.create(
            token,
            profile.language,
            ProfileData.factory(profile, false),
            deviceId,
            reducer.persistence,
            currentState.config,
            profile.featureFlags?.flags,
        )
    }
}
