package app.mentions2

import androidx.test.platform.app.InstrumentationRegistry
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** The client config is fetched again each time the app comes back, and its update urgency asks for an update. */
@RunWith(RobolectricTestRunner::class)
class ConfigOnResumeTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    private fun leaveAndComeBack() {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.runOnMainSync {
            instrumentation.callActivityOnPause(app.activity)
            instrumentation.callActivityOnResume(app.activity)
        }
        app.idle()
    }

    @Test
    fun anUpdateSoonIsAskedOnResumeAndOnceCancelledNotAgainThatDay() {
        app.loggedInAs("ada")
        app.start()
        app.node("Home")
        assertFalse("Update ExampleApp" in app.texts())
        app.server.store.config["client_requires_update"] = "soon"
        leaveAndComeBack()
        app.node("Update ExampleApp")
        app.click("Cancel")
        app.waitUntil("the prompt stays") { "Update ExampleApp" !in app.texts() }
        // a config that tells its arrival: the second fetch still says soon
        @Suppress("UNCHECKED_CAST")
        (app.server.store.config["limits"] as MutableMap<String, Any?>)["max_nft_editions"] = 99L
        leaveAndComeBack()
        app.waitUntil("the config isn't fetched again") { app.activity.store.state.config.limits.maxNftEditions == 99 }
        app.idle()
        assertFalse("Update ExampleApp" in app.texts())
    }
}
