/*
 * Checks that fetchMissingProfiles records each wanted profile once while its requests are in
 * flight. Holding the server store's lock keeps the requests pending, so pendingProfiles can be
 * inspected before any answer arrives. After the lock is released, the missing profile must appear
 * in the app's profiles map and the pending set must drain to empty.
 */
package app.mentions2

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** The batch fetcher of profiles the app lacks (chat senders, picked users, repost owners), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MissingProfilesTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun missingProfilesAreAskedForOnceAndLandInTheStore() {
        app.loggedInAs("ada")
        app.start()
        app.node("Home")
        val service = app.activity.fetchMissingDataService
        val profiles = { app.activity.store.state.appData.profiles.keys }
        val dov = app.server.store.findProfile("dov")!!["uuid"] as String
        val ada = app.server.store.findProfile("ada")!!["uuid"] as String
        assertFalse(dov in profiles())
        // the stand-in answers one call at a time under its store's lock: held, the request stays pending
        synchronized(app.server.store) {
            service.fetchMissingProfiles(listOf(dov, ada))
            // Asks again for a profile already pending; the pending set must not grow from this
            // call.
            service.fetchMissingProfiles(listOf(dov))
            // The logged-in user's own profile may already be loaded at start, so the expected set
            // drops whatever the app already holds.
            assertEquals(setOf(dov, ada) - profiles(), service.pendingProfiles)
        }
        app.waitUntil("dov isn't fetched") { dov in profiles() && service.pendingProfiles.isEmpty() }
    }
}
