/*
 * Applies a deep-link URI to app state, or sets it aside when no authorized navigation exists yet.
 */
package app.deeplink

import android.net.Uri
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

/**
 * Action for handling deep link URIs.
 */
class DeeplinkUriAction(private val uri: Uri) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return when (state.authorizedNavigation) {
            // With no authorized navigation, state is returned unchanged and only the URI string
            // is written to persistence.
            null -> state.also {
                reducer.persistence.pendingDeeplink = uri.toString()
            }
            else -> StateTransform.fromUri(uri)?.apply(state) ?: state
        }
    }
}
