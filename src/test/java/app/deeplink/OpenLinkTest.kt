/*
 * Runs MainActivity against the test server and checks what follows from links, a new push token,
 * a resumed activity, a lost session, and sign-in and logout. startAsAda logs in, starts the app
 * and dismisses a first prompt with Later. ada and cyra are uuids looked up in the store when the
 * class is built. pauseAndResume takes the activity through pause to resume, which makes the app
 * fetch its config again.
 */
package app.deeplink

import android.net.Uri
import android.util.Log
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.state2.EntityId.PostId
import app.state2.PreferencesStore
import app.ui.authorized.clickIcon
import com.appsflyer.AppsFlyerLib
import com.welnenia.MainActivity
import com.welnenia.infra.push.WelneniaFirebaseMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import testing.RunningApp

/** Links, push tokens, the client config, a lost session and attribution, from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class OpenLinkTest {
    private val app = RunningApp()
    private val ada = app.server.store.findProfile("ada")!!["uuid"] as String
    private val cyra = app.server.store.findProfile("cyra")!!["uuid"] as String

    @After
    fun stop() = app.stop()

    private fun startAsAda() {
        app.loggedInAs("ada")
        app.start()
        app.click("Later")
    }

    /** Leaves the app and comes back to it, as a user switching apps does. */
    @Suppress("UNCHECKED_CAST")
    private fun RunningApp.pauseAndResume() {
        // The controller field is private to RunningApp, so it is read by reflection. The calls
        // then run in the order an activity passes through them.
        val field = RunningApp::class.java.getDeclaredField("controller").apply { isAccessible = true }
        (field.get(this) as ActivityController<MainActivity>).pause().stop().restart().start().resume()
        idle()
    }

    @Test
    fun aPostLinkOpensThePostAndItsCodeTheNftDetail() {
        startAsAda()
        app.activity.handleDeepLink(Uri.parse("https://appsite.example/post/00000000-0000-4000-8000-000000002003"))
        app.node("Pier lights, 30 seconds #longexposure #sunset")

        app.activity.handleDeepLink(Uri.parse("https://appsite.example/post/00000000-0000-4000-8000-000000002001?code=c-9"))
        // The code link has to leave the post's NFT detail route as the only full-screen route.
        app.waitUntil("no NFT detail") {
            app.activity.store.state.authorizedNavigation!!.fullScreenPath ==
                listOf(Route.CynoLor(PostId("00000000-0000-4000-8000-000000002001"), null))
        }
    }

    @Test
    fun aLinkOpenedLoggedOutOpensAfterSignIn() {
        app.start()
        app.activity.handleDeepLink(Uri.parse("https://appsite.example/@cyra"))
        // The link opened while logged out is kept and handled after sign-in: the profile opens
        // and ada's follow of cyra reaches the server.
        app.signIn("ada", "lantern-42")
        app.node("@cyra")
        app.waitUntil("no follow stored") { ada to cyra in app.server.store.follows }
    }

    @Test
    fun aRefreshedPushTokenReachesTheServer() {
        startAsAda()
        // The messaging service is built apart from the activity and handed a new token. ada's
        // token set at the server must then be exactly that one.
        Robolectric.buildService(WelneniaFirebaseMessagingService::class.java).create().get().onNewToken("fcm-2")
        app.waitUntil("no token at the server") { app.server.store.pushTokens[ada]?.keys == setOf("fcm-2") }
    }

    @Test
    fun theConfigIsFetchedOnResume() {
        startAsAda()
        // A soon update is asked for with a prompt that can be put off.
        app.server.store.config["client_requires_update"] = "soon"
        app.pauseAndResume()
        app.node("Update ExampleApp")
        app.click("Cancel")
        app.waitUntil("the prompt stays") { "Update ExampleApp" !in app.texts() }
        // put off, a soon update isn't asked again that day: the next config (still soon) tells its arrival
        (app.server.store.config["limits"] as MutableMap<String, Any?>)["max_nft_editions"] = 99L
        app.pauseAndResume()
        // limits.maxNftEditions reaching 99 proves that the second resume fetched the config
        // again. After idle, the prompt must still not be showing.
        app.waitUntil("the config isn't fetched again") { app.activity.store.state.config.limits.maxNftEditions == 99 }
        app.idle()
        assertFalse("Update ExampleApp" in app.texts())
    }

    @Test
    fun aLostSessionReturnsToTheLanding() {
        startAsAda()
        // Clearing the server's sessions makes the next request fail. The app returns to the
        // landing page, and the stored token is cleared.
        app.server.store.sessions.clear()
        app.click("Explore")
        app.node("Sign up with email")
        assertEquals(null, PreferencesStore(RuntimeEnvironment.getApplication()).authToken)
    }

    @Test
    fun signingInLogsTheFeedOpenAndStartsAttributionAndLogoutStopsIt() {
        // Attribution is stopped first, so isStopped being false after sign-in shows that sign-in
        // started it.
        AppsFlyerLib.getInstance().stop(false, RuntimeEnvironment.getApplication())
        app.start()
        app.signIn("ada", "lantern-42")
        app.waitUntil("no tabs") { app.texts().containsAll(listOf("Home", "Explore", "Inbox", "Profile")) }
        // Sign-in logs exactly one Analytics entry: the feed opening.
        assertEquals(listOf("open feed::"), ShadowLog.getLogsForTag("Analytics").map { it.msg })
        assertFalse(AppsFlyerLib.getInstance().isStopped)
        app.click("Profile")
        app.click("Cancel")
        app.clickIcon("@ada", 3)
        app.click("Logout")
        app.node("Sign up with email")
        assertTrue(AppsFlyerLib.getInstance().isStopped)
    }

    @Test
    fun aCreatorLinkOpensTheProfileAndFollowsIt() {
        startAsAda()
        app.activity.handleDeepLink(Uri.parse("https://appsite.example/@cyra"))
        app.waitUntil("no follow stored") { ada to cyra in app.server.store.follows }
        val navigation = app.activity.store.state.authorizedNavigation!!
        // The profile route goes on the end of the home path.
        assertEquals(Route.Profile(ProfileIdentifier.ByHandle("cyra")), navigation.homePath.last())
    }
}
