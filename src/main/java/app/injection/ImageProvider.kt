package app.injection

import app.state2.WelneniaStore

/**
 * The pending two-factor token; once the login is done, the session's token (or, for a profile sent
 * back into sign-up, the sign-up's tempAuthToken), so a code-screen call still in flight then is not
 * refused as signed out.
 */
internal class ImageProvider(private val stateHolder: WelneniaStore) : Function0<String?> {
    override fun invoke(): String? {
        return stateHolder.state.tfaPendingState?.token ?: stateHolder.state.loggedAuthToken
            ?: stateHolder.state.signUpState?.tempAuthToken
    }
}
