/*
 * Both entry points that start a sign-up reset the sign-up state and push the sign-up route.
 */
package app.signup

import app.injection.AppStateMiddleware
import app.navigation.routes.Route
import app.state2.Action
import app.state2.AppState
import app.state2.SignUpState

/** "Sign Up" on the landing screen: a fresh sign-up from its first stage, on top of the current path. */
object StartEmailSignUp : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        state.copy(signUpState = SignUpState(), path = state.path + Route.Activity2)
}

/** The footer link of the email login screen starts the same sign-up. */
val openSignUp: Action = StartEmailSignUp
