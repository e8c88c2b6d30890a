package app.folderdetails

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ProcessLifecycleOwner
import app.folder.state.EditKey
import app.navigation.routes.Route
import app.state2.FolderId
import app.state2.NftApiLenses
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.StubStore
import testing.OpenFullScreen
import testing.RunningApp
import testing.see
import testing.tap
import testing.waitLaidOut

/** Folders (collections): picking one for a new post, editing one, and a folder's page with its items and sales. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // a tall phone: the rows sit below the header and tabs
class FolderTest {
    private val app = RunningApp()
    private val harbour = "00000000-0000-4000-8000-000000004001"

    @After
    fun stop() = app.stop()

    private fun open(route: Route) {
        app.loggedInAs("ada")
        app.start()
        app.see("Home")
        app.activity.store.dispatch(OpenFullScreen(route))
    }

    @Test
    fun aFolderPickedForANewPostIsTheDraftsFolder() {
        open(Route.MyFolders(EditKey.PostCreationKey))
        app.tap("Harbour series")
        app.tap("Done")
        assertEquals(FolderId(harbour), app.activity.store.state.draftsState.selectedFolderUUID)
    }

    @Test
    fun anEditedFolderIsStored() {
        open(Route.FolderDetails(harbour))
        app.see("by @ada")
        app.tap("Edit")
        app.see("Edit Collection")
        app.type(0, "Harbour nights")
        app.tap("Save")
        app.waitLaidOut("no edit stored") { app.server.store.table("folders").getValue(harbour)["title"] == "Harbour nights" }
        assertEquals("Evenings by the water.", app.server.store.table("folders").getValue(harbour)["description"])
    }

    /**
     * Starts ProcessLifecycleOwner as the manifest's androidx.startup provider does when Android starts the process
     * (Robolectric creates providers only when queried): the app's foreground tracker then sees the activity start.
     */
    private fun startProcessLifecycle() {
        ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process", Context::class.java).invoke(null, RuntimeEnvironment.getApplication())
    }

    @Test
    fun aSaleMadeWhileTheFolderIsOpenAppearsInItsTransactions() {
        startProcessLifecycle()
        open(Route.FolderDetails(harbour))
        app.tap("Transactions")
        app.see("@cyra from @ada")
        val store = app.server.store
        synchronized(store) {
            val sale = "00000000-0000-4000-8000-000000009101"
            store.table("purchases")[sale] = linkedMapOf("uuid" to sale, "created_at" to StubStore.now(), "nft_uuid" to "00000000-0000-4000-8000-000000003002",
                "buyer_uuid" to store.findProfile("bo.makes")!!["uuid"], "price" to 1500L, "currency" to "USD", "state" to "pending")
            store.confirmPayment(sale)
        }
        app.see("@bo.makes from @ada")
        app.see("@cyra from @ada")
    }

    @Test
    fun aFolderLoadsItsOlderSalesPageByPage() {
        val store = app.server.store
        // 30 resales in April, each at its own price, older than the seeded sale of May 2nd
        repeat(30) { day ->
            val sale = "00000000-0000-4000-8000-0000000092%02d".format(day)
            store.table("purchases")[sale] = linkedMapOf("uuid" to sale, "created_at" to "2024-04-%02dT10:00:00Z".format(day + 1),
                "nft_uuid" to "00000000-0000-4000-8000-000000003001", "buyer_uuid" to store.findProfile("dov")!!["uuid"],
                "seller_uuid" to store.findProfile("cyra")!!["uuid"], "price" to 100L * (day + 1), "currency" to "USD", "state" to "done")
        }
        open(Route.FolderDetails(harbour))
        app.tap("Transactions")
        app.see("$30.00")
        app.waitLaidOut("the oldest sale never loads") {
            val list = generateSequence(app.node("@dov from @cyra")) { it.parent }.first { SemanticsActions.ScrollToIndex in it.config }
            list.config[SemanticsActions.ScrollToIndex].action!!.invoke(list.config[SemanticsProperties.CollectionInfo].rowCount - 1)
            "$1.00" in app.texts()
        }
        assertEquals(31, NftApiLenses.folderTransactionsLens(harbour).get(app.activity.store.state).getOrNull()?.size)
    }

    @Test
    fun aFolderShowsItsItemsAndItsSales() {
        open(Route.FolderDetails(harbour))
        app.see("Evenings by the water.")
        app.see("Harbour at dusk")
        app.tap("Transactions")
        app.see("@cyra from @ada")
        app.see("$15.00")
    }
}
