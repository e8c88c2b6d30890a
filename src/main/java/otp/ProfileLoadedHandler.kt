/*
 * Completes login once the profile loads, by dispatching one ActionSequence that first marks the
 * Tfa prompt as seen and then applies the logged-in state with the pending token and profile.
 */
package otp

import app.otp.FinalizeOtpThunk
import app.state2.Action
import app.state2.ApplyLoggedInState
import app.state2.ActionSequence
import app.security.MarkSeenReducer
import app.security.PromptKind
import com.welnenia.apiClient.models.ProfileResponsePublic

class ProfileLoadedHandler(private val deps: FinalizeOtpThunk) : Function1<ProfileResponsePublic, Unit> {

    override fun invoke(prp: ProfileResponsePublic) {
        val tfaState = deps.appStateStore.state.tfaPendingState
        // With no pending TFA state, nothing is dispatched.
        tfaState?.token?.let { token ->
            val actions = listOf<Action>(
                MarkSeenReducer(listOf(PromptKind.Tfa)),
                ApplyLoggedInState(token, prp.profile)
            )

            val sequence = ActionSequence(actions)
            deps.appStateStore.dispatch(sequence)
        }
    }
}
