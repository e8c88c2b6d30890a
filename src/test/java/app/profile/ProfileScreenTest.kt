package app.profile

import app.inbox.see
import app.inbox.tap
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** The Profile tab, from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun unlockingNftsEnrollsAndReturnsToTheProfileTab() {
        val bo = app.loggedInAs("bo.makes")
        app.start()
        app.tap("Profile")
        app.see("Bo Makes")
        // the name on one's own profile is the enrollment trigger
        app.tap("Bo Makes")
        app.tap("Unlock")
        app.waitUntil("not enrolled") { (app.server.store.account(bo)["feature_flags"] as Map<*, *>)["nft_creation"] == true }
        app.see("NFT has been enabled! Have fun! \uD83C\uDF89")
        app.see("Bo Makes")
    }
}
