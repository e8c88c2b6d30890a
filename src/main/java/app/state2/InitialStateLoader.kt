/*
 * Builds the AppState the app starts with from values saved in preferences. It publishes the
 * client config to AppConfig before any state is built. When both assetUid and refreshToken exist,
 * it logs a feed open and builds the state through the factory; otherwise it builds a state with
 * no authorized navigation, routed to Inbox. A stored version code can then send the result
 * through NeedFetchReducer.
 */
package app.state2

import android.content.res.Resources
import app.analytics.FeedOpenLogger
import app.config.AppConfig
import api.client.MoshiProvider
import app.mentions2.NeedFetchReducer
import app.navigation.routes.Route
import com.welnenia.R
import com.welnenia.apiClient.models.ClientConfigPublic
import okio.buffer
import okio.source

class InitialStateLoader(
    val persistence: AppPreferences,
    val storage: @JvmSuppressWildcards StateListener,
    val analyticsService: @JvmSuppressWildcards FeedOpenLogger,
    val resources: Resources
) {

    fun loadInitialState(): AppState {

        storage.onChanged()

        val assetUid = persistence.authToken
        val refreshToken = persistence.userId
        val deviceId = persistence.pendingDeeplink
        // Clearing the stored value means it reaches the state at most once; a later load reads
        // null.
        deviceId?.let {
            persistence.pendingDeeplink = null
        }

        // Fall back to the bundled config when none has been stored yet
        val clientConfig: ClientConfigPublic = persistence.clientConfig ?: resources
            .openRawResource(R.raw.config)
            .source()
            .buffer()
            .use {
                // The bundled config must parse: a null result throws here instead of producing a
                // state without a config.
                MoshiProvider.configAdapter.fromJson(it)!!
            }
        AppConfig.clientConfig = clientConfig

        // Both values are required; if either is null, no feed open is logged and the else branch
        // runs.
        val state = if (assetUid != null && refreshToken != null) {
            analyticsService.logFeedOpen()
            AppState.FACTORY.create(
                assetUid,
                refreshToken,
                null,
                deviceId,
                persistence,
                clientConfig,
                persistence.flagTfaEntryPointDisabled
            )
        } else {
            AppState(
                authorizedNavigation = null,
                path = listOf(Route.Inbox),
                nftsState = NftsState.load(persistence),
                config = clientConfig
            )
        }

        val retry = persistence.lastConfigUpdateAppVersionCode
        // Only the exact stored value 228 sends the state through NeedFetchReducer; any other
        // value, null included, returns it unchanged.
        return if (retry == 228) NeedFetchReducer.evaluate(state, persistence) else state
    }
}
