/*
 * A reducer step run after the server accepts a sign-up stage. It advances the stage until the
 * last one. After the last stage it writes the session to persistence and builds a fresh logged-in
 * state from it.
 */
package app.signup

import app.injection.AppStateMiddleware
import app.profile.storeFeatureFlags
import app.state2.Action
import app.state2.AppState
import app.state2.SignUpField
import app.state2.SignUpState
import app.state2.UiProfilePublic
import com.welnenia.apiClient.models.FeatureFlags

/**
 * A sign-up stage the server accepted: the profile so far and the session token are kept and the
 * next stage opens. After the last stage the new user is logged in.
 */
class SignUpReducer(
    private val me: UiProfilePublic,
    private val featureFlags: FeatureFlags?,
    private val token: String?,
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val signUp = state.signUpState ?: SignUpState()
        // The token comes with the first accepted stage; later answers may leave it out.
        val authToken = token ?: signUp.tempAuthToken
        // Stages advance in the order of the SignUpField enum; for example, HANDLE at ordinal 0
        // leads to EMAIL. This guard keeps ordinal + 1 from running past the last value.
        if (!signUp.isFinalStage) {
            return state.copy(
                signUpState = signUp.copy(
                    latestApiResponse = me,
                    tempAuthToken = authToken,
                    stage = SignUpField.values()[signUp.stage.ordinal + 1],
                )
            )
        }
        // Persistence is written before the logged-in state is created, and the factory receives
        // the same persistence object it reads from.
        reducer.persistence.apply {
            this.authToken = authToken
            userId = me.nano.uuid
            storeFeatureFlags(featureFlags)
        }
        // The final stage needs a token from this answer or from an earlier one. If both are null,
        // the non-null assertion throws here.
        return AppState.FACTORY.create(
            authToken!!,
            me.nano.uuid,
            me,
            null,
            reducer.persistence,
            state.config,
            reducer.persistence.flagTfaEntryPointDisabled,
        )
    }
}
