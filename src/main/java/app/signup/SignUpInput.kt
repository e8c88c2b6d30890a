/*
 * A reducer step that stores the typed text in whichever field the current sign-up stage edits.
 */
package app.signup

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.SignUpField
import app.state2.SignUpState

/** Text typed into the field of the current sign-up stage (handle, email or password). */
class SignUpInput(private val text: String) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // With no sign-up in progress, typing starts a default sign-up state rather than being
        // dropped.
        val signUp = state.signUpState ?: SignUpState()
        val updated = when (signUp.stage) {
            SignUpField.HANDLE -> signUp.copy(handle = text)
            SignUpField.EMAIL -> signUp.copy(email = text)
            SignUpField.PASSWORD -> signUp.copy(password = text)
            // The picture stage has no text field, so text typed then leaves the state as it is.
            SignUpField.PROFILE_PIC -> signUp
        }
        return state.copy(signUpState = updated)
    }
}
