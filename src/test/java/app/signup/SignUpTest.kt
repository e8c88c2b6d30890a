/*
 * Takes a new account through email sign-up and checks the server's rows and the signed-in state.
 * toPictureStep starts the app and fills in handle, email and password. Each stage works by
 * waiting for its title, typing into the first field and tapping NEXT. The tests then either skip
 * the picture, upload a cropped one, or pick one whose upload is refused.
 */
package app.signup

import org.junit.After
import app.editprofile.pickAndCrop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** "Sign up with email" on the landing screen: handle, email, password and profile picture make a new profile. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    private fun RunningApp.stage(title: String, value: String) {
        node(title)
        type(0, value)
        click("NEXT")
    }

    /** From the landing screen through the handle, email and password steps to the profile picture. */
    private fun RunningApp.toPictureStep() {
        start()
        click("Sign up with email")
        stage("Choose Your Username", "dara.k")
        stage("Enter Your Email", "dara@example.com")
        stage("Choose Your Password", "quiet-harbour")
        node("Choose Your Profile Picture")
    }

    @Test
    fun theFourStepsCreateTheProfile() {
        app.toPictureStep()
        app.click("SKIP")
        // The tab bar showing means sign-up has finished and the app is signed in.
        app.waitUntil("no tabs") { app.texts().containsAll(listOf("Home", "Explore", "Inbox", "Profile")) }

        val profile = app.server.store.findProfile("dara.k")!!
        // The store's logged-in id must be the new profile's uuid.
        assertEquals(profile["uuid"], app.activity.store.state.loggedUserId)
        // The account row found by email holds the password exactly as typed.
        assertEquals("quiet-harbour", app.server.store.findAccount("dara@example.com")!!["password"])
    }

    @Test
    fun aPickedAndCroppedPictureBecomesTheNewProfilesAvatar() {
        app.toPictureStep()
        // Opens the picker through Choose, then picks and crops an image.
        app.pickAndCrop({ app.click("Choose") }, "face")
        app.node("Choose Your Profile Picture")
        app.click("DONE")
        app.waitUntil("no tabs") { app.texts().containsAll(listOf("Home", "Explore", "Inbox", "Profile")) }

        val avatar = app.server.store.findProfile("dara.k")!!["avatar"] as Map<*, *>
        // A successful upload leaves the avatar in state succeeded and with its crop recorded.
        assertEquals("succeeded", avatar["state"])
        assertNotNull(avatar["crop"])
    }

    @Test
    fun aRefusedPictureUploadIsShownAndTheProfileGetsNoAvatar() {
        app.toPictureStep()
        // The same steps with another picture, whose upload is refused.
        app.pickAndCrop({ app.click("Choose") }, "notes")
        app.click("DONE")
        app.node("Something went wrong, try again")
        app.node("Choose Your Profile Picture")
        // The refusal leaves the profile with no avatar, and the picture step stays open.
        assertNull(app.server.store.findProfile("dara.k")!!["avatar"])
    }
}
