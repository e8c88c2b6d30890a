package app.folderdetails

import app.folder.state.EditKey
import app.navigation.routes.Route
import app.state2.FolderId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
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
