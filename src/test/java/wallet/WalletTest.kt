package wallet

import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import app.domain.LedgerEntryType
import app.navigation.routes.Route
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.OpenFullScreen
import testing.RunningApp
import testing.see
import testing.tap
import testing.waitLaidOut

/** The wallet: balances in USD and ETH, the withdrawal notice, the collected and created NFTs, as the stand-in holds them. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    private fun openWallet(handle: String) {
        app.loggedInAs(handle)
        app.start()
        app.see("Home")
        app.activity.store.dispatch(OpenFullScreen(Route.Search))
        app.see("US Dollars")
    }

    /** Taps the info icon of the wallet's top bar, the control before the USD balance card. */
    private fun RunningApp.tapInfo() {
        val card = generateSequence(node("US Dollars")) { it.parent }.first { SemanticsActions.OnClick in it.config }
        val shown = nodes()
        val icon = shown.subList(0, shown.indexOfFirst { it.id == card.id }).last { SemanticsActions.OnClick in it.config }
        icon.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun theWalletShowsTheBalanceAndItsNotices() {
        openWallet("ada")
        app.see("$125.00")
        app.tap("US Dollars")
        app.see("Withdrawing Your Balance")
        app.waitLaidOut("no notice to write from ada's email") {
            app.texts().any { "Please email from ada@example.com. Transfers will be made within 3-5 business days." in it }
        }
    }

    @Test
    fun theWalletFetchesTheTransactionHistory() {
        openWallet("ada")
        app.waitLaidOut("no history") { app.activity.store.state.appData.transactions != null }
        val sale = app.activity.store.state.appData.transactions!!.single()
        assertEquals(LedgerEntryType.Sale, sale.type)
        assertEquals(1500L, sale.amount)
        assertEquals(app.server.store.findProfile("cyra")!!["uuid"], sale.transactedWith)
    }

    @Test
    fun aCollectedEditionOffersTransferAndResell() {
        openWallet("cyra")
        app.see("Harbour at dusk")
        app.see("#1")
        app.tap("Transfer")
        app.see("Coming soon")
        app.waitLaidOut("no notice") { app.texts().any { "Transferring to external wallet is coming soon." in it } }
        app.tap("Okay")
        app.tap("Resell")
        app.see("Write a caption")
    }

    @Test
    fun aCreatedNftOpensTheBlockchainLinkOfAnEdition() {
        val link = "https://chain.example/token/3003"
        app.server.store.table("nfts").getValue("00000000-0000-4000-8000-000000003003")["blockchain_url"] = link
        openWallet("ada")
        app.tap("Creations")
        app.see("Harbour at dusk")
        app.tap("Blockchain")
        app.see("Pick the edition you want to see the blockchain link of.")
        app.tap("Edition #3")
        app.tap("Choose")
        val opened = shadowOf(app.activity).nextStartedActivity ?: shadowOf(app.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.dataString)
    }

    @Test
    fun theWalletAddressIsCopied() {
        val address = "0x5a1e0000000000000000000000000000000ada01"
        app.server.store.findProfile("ada")!!["blockchain_address"] = address
        openWallet("ada")
        app.tapInfo()
        app.see("Blockchain Address")
        app.tap(address)
        assertEquals("Address copied to clipboard", ShadowToast.getTextOfLatestToast())
        val clipboard = app.activity.getSystemService(ClipboardManager::class.java)
        assertEquals(address, clipboard!!.primaryClip!!.getItemAt(0).text.toString())
    }
}
