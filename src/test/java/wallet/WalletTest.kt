package wallet

import app.navigation.routes.Route
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.OpenFullScreen
import testing.RunningApp
import testing.see
import testing.tap
import testing.waitLaidOut

/** The wallet: balances in USD and ETH, the withdrawal notice, as the stand-in holds them. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun theWalletShowsTheBalanceAndItsNotices() {
        app.loggedInAs("ada")
        app.start()
        app.see("Home")
        app.activity.store.dispatch(OpenFullScreen(Route.Search))
        app.see("US Dollars")
        app.see("$125.00")
        app.tap("US Dollars")
        app.see("Withdrawing Your Balance")
        app.waitLaidOut("no notice to write from ada's email") {
            app.texts().any { "Please email from ada@example.com. Transfers will be made within 3-5 business days." in it }
        }
    }
}
