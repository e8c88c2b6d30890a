/*
 * Returns the session token, otherwise the sign-up's temporary token, otherwise null.
 */
package app.injection

import app.state2.WelneniaStore

internal class TitleProvider(private val stateHolder: WelneniaStore) : Function0<String?> {
    override fun invoke(): String? {
        return stateHolder.state.loggedAuthToken
            ?: stateHolder.state.signUpState?.tempAuthToken
    }
}
