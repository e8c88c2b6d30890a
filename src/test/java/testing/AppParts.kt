/*
 * Builds the store and API client the way the app's dependency graph would, for tests that drive
 * view models and thunks without an activity, and seeds a login session in preferences. The store
 * starts from what the preferences hold, so storeSessionOf must run before storeOver for the store
 * to start logged in, as LikeTest does.
 */
package testing

import android.app.Application
import api.client.ApiClient
import api.client.MoshiProvider
import app.injection.AppStateMiddleware
import app.injection.RefreshAction
import app.injection.TitleProvider
import app.injection.UserAgent
import app.state2.AppPreferences
import app.state2.InitialStateLoader
import app.state2.StateListener
import app.state2.WelneniaStore
import app.tracking.AppsFlyerWrapper
import app.util.ResourceProvider
import dagger.Lazy
import notifications.PushTokenHandler
import stubs.StubServer

/** The store as AppComponent builds it, over what the preferences hold. */
fun storeOver(
    app: Application,
    preferences: AppPreferences,
    pushTokenHandler: Lazy<PushTokenHandler> = Lazy { throw AssertionError("only a login sends the push token") },
): WelneniaStore {
    // The same ResourceProvider instance goes to both the loader and the middleware.
    val analytics = ResourceProvider()
    // A listener that ignores state changes; nothing here needs to hear of them.
    val loader = InitialStateLoader(preferences, object : StateListener {
        override fun onChanged() {}
    }, analytics, app.resources)
    // The default push-token handler throws as soon as it is fetched, so a test that sends a token
    // without passing its own handler fails loudly.
    return WelneniaStore(loader, AppStateMiddleware(preferences, pushTokenHandler, AppsFlyerWrapper(app), analytics))
}

/** The shared API client as AppComponent builds it over the store, pointed at [server]. */
fun apiClientOver(store: WelneniaStore, app: Application, server: StubServer) = ApiClient(
    TitleProvider(store), RefreshAction(store), server.baseUrl, MoshiProvider.moshiBuilder,
    UserAgent(app, UserAgent.Params()), null, null,
)

/** Signs [handle] in at the stand-in and stores the session, as an earlier login would; answers the profile's uuid. */
fun StubServer.storeSessionOf(handle: String, preferences: AppPreferences): String {
    val profile = store.findProfile(handle)!!["uuid"] as String
    // The token from the stub server and the profile's uuid both go into preferences, where a
    // built store will read them.
    preferences.authToken = store.newSession(profile, verified = true)
    preferences.userId = profile
    return profile
}
