/*
 * Starts MainActivity through RunningApp, with and without a saved session, and checks that the
 * four tabs appear. Signing in from the landing screen as ada must also leave ada's id as the
 * store's logged user.
 */
package com.welnenia

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** The app's start: MainActivity opens on the landing screen, and a user signs in from it into the tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun signingInFromTheLandingOpensTheTabs() {
        app.start()
        app.node("Sign up with email")
        app.signIn("ada", "lantern-42")
        // Sign-in finishes asynchronously, so the test polls until all four tab labels are on
        // screen.
        app.waitUntil("no tabs") { app.texts().containsAll(listOf("Home", "Explore", "Inbox", "Profile")) }
        assertEquals("00000000-0000-4000-8000-000000001001", app.activity.store.state.loggedUserId)
    }

    @Test
    fun aStoredSessionOpensTheTabsOnTheHomeFeed() {
        app.loggedInAs("ada")
        app.start()
        app.node("New shelf, new mugs #ceramics")
        // Filtering the texts keeps their screen order, so this also checks the order of the tabs.
        assertEquals(listOf("Home", "Explore", "Inbox", "Profile"), app.texts().filter { it in setOf("Home", "Explore", "Inbox", "Profile") })
    }
}
