package notifications

import app.api.PushTokenApi
import app.domain.Platform
import app.state2.AppPreferences
import app.state2.WelneniaStore
import com.welnenia.apiClient.models.PushToken
import app.api.NetworkResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PushTokenHandler (
  val persistence: AppPreferences,
  val store: WelneniaStore,
  private val pushTokensApi: PushTokenApi,
) {
  private var lastToken: String? = null // so that we don't send the same token twice before it can be confirmed by the server
  /**
   * Holds the scope of the latest send so that a newer value can cancel it.
   */
  private var sendJob: CoroutineScope? = null

  fun onTokenChanged(token: String) {
    // Login state is read before persisting, and the send happens only if already logged in.
    val wasLoggedIn = store.state.loggedAuthToken != null
    persistence.pushToken = token
    if (wasLoggedIn) {
      scheduleSending()
    }
  }

  fun scheduleSending() {
    val token = persistence.pushToken
    // Skips a null value or one already in flight.
    if (token != lastToken && token != null && token != persistence.mostRecentPushTokenSentToBackend) {
      if (lastToken != null && token != lastToken) {
        // A different value supersedes the in-flight send, so that send is cancelled.
        sendJob?.cancel()
      }
      lastToken = token
      val scope = CoroutineScope(Dispatchers.IO)
      scope.launch {
        val success = try {
          val response = pushTokensApi.registerPushToken(PushToken(platform = Platform.android, appId = "com.welnenia", token = token))
          if (response is NetworkResponse.NetworkSuccess) {
            // Note that this can he rejected by the server.  Not sure if we should retry?
            true
          } else {
            false
          }
        } catch (e: Exception) {
          // Unexpected error
          false
        }
        // Cleared on failure too, so the same value can be retried on the next call.
        lastToken = null
        if (success) {
          // Persisted only after a successful response.
          persistence.mostRecentPushTokenSentToBackend = token
        }
      }
      sendJob = scope
    }
  }
}
