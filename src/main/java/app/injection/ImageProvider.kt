package app.injection

import app.state2.WelneniaStore

/**
 * Null whenever tfaPendingState is absent or has no token.
 */
internal class ImageProvider(private val stateHolder: WelneniaStore) : Function0<String?> {
    override fun invoke(): String? {
        return stateHolder.state.tfaPendingState?.token
    }
}
