package app.state2

import app.deeplink.DeeplinkResponseHandler
import app.deeplink.fetchPostContinuation
import app.deeplink.PostDeeplinkArgs
import app.ui.common.createCallState
import com.welnenia.model.AppStateViewModel

/**
 * Suspends until the call-state flow completes, so the caller resumes only after the request is
 * done.
 */
suspend fun AppStateViewModel.postDeeplinkCoroutine(args: PostDeeplinkArgs) {
    val state = createCallState(
        { fetchPostContinuation(cache, args) },
        DeeplinkResponseHandler(cache, args),
    )
    // The flow is only drained to run the request; emitted states are ignored.
    state.collect { }
}
