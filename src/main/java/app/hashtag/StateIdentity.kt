/*
 * Returns the given AppState unchanged, an update that does nothing.
 */
package app.hashtag

import app.state2.AppState

object StateIdentity : (AppState) -> AppState {
    override fun invoke(s: AppState): AppState {
        return s
    }
}
