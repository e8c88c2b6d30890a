/*
 * Login action that writes the token and profile uuid to persistence, takes and clears any pending
 * deeplink, then builds a new AppState from the profile, that deeplink, the current config and the
 * persisted flagTfaEntryPointDisabled.
 */
package app.state2

import app.injection.AppStateMiddleware
import com.welnenia.apiClient.models.ProfilePublic

data class ApplyLoggedInState(
    val token: String?,
    val profile: ProfilePublic,
) : Action {
    override fun apply(currentState: AppState, reducer: AppStateMiddleware): AppState = run {
        reducer.persistence.apply {
            authToken = token
            userId = profile.uuid
        }
        // A deeplink stored before the login is opened once, then forgotten.
        val deeplink = reducer.persistence.pendingDeeplink
        reducer.persistence.pendingDeeplink = null

        // A null token throws here, after persistence has already been updated and the deeplink
        // cleared.
        AppState.FACTORY.create(
            token!!,
            profile.uuid,
            UiProfilePublic.fromPublicProfile(profile, false),
            deeplink,
            reducer.persistence,
            currentState.config,
            reducer.persistence.flagTfaEntryPointDisabled,
        )
    }
}
