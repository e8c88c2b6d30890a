package app.createpost

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.createModule.preview.ModuleType
import app.state2.PreferencesStore
import app.ui.toolbar.composeRoot
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import testing.RunningApp

/** Creating a post from the Create button of the tabs, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class CreatePostTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun theCreateDrawerOpensTheAssetPickerOfTheChosenType() {
        app.loggedInAs("ada")
        app.start()
        app.openCreateDrawer()
        app.click("Gallery")
        app.node("Pick asset(s)")
        app.node("Slider")
        assertEquals(ModuleType.Slider, app.activity.store.state.draftsState.moduleEditionState!!.moduleState.module)
    }

    @Test
    fun theMysteryBoxChoiceFirstAsksForTheBoxCover() {
        val ada = app.loggedInAs("ada")
        @Suppress("UNCHECKED_CAST")
        (app.server.store.account(ada)["feature_flags"] as MutableMap<String, Any?>)["mystery_box_enabled"] = true
        PreferencesStore(RuntimeEnvironment.getApplication()).flagMysteryBoxCreationEnabled = true
        app.start()
        app.openCreateDrawer()
        app.click("Mystery Box")
        app.node("Choose your box cover")
        assertNotNull(app.activity.store.state.draftsState.moduleEditionState!!.nftSettings!!.mysteryBoxSettings)
    }

    @Test
    fun imagesPickedFromTheDeviceAreChosenInOrder() {
        app.loggedInAs("ada")
        app.start()
        app.openCreateDrawer()
        app.click("Gallery")
        app.pickFromDevice(2)
        app.waitUntil("no picked tiles") { app.tiles().size == 2 }
        app.tiles().forEach { it.config[SemanticsActions.OnClick].action!!.invoke(); app.idle() }
        app.waitUntil("no selection badges") { app.texts().containsAll(listOf("1", "2")) }
    }

    @Test
    fun theModuleEditorCropsEachAssetBeforeTheCaption() {
        app.draftTwoImages()
        val assets = app.activity.store.state.draftsState.moduleEditionState!!.moduleState.assets
        assertEquals(2, assets.size)
        assertTrue(assets.all { it.crop != null })
    }

    @Test
    fun aPublishedPostCarriesItsCaptionMentionAndTag() {
        val ada = app.loggedInAs("ada")
        app.draftTwoImages(login = false)
        app.type(0, "Morning light with @bo.makes")
        app.type(1, "sunset ")
        app.node("sunset")
        app.click("Publish")
        app.waitUntil("the post did not reach the server") { app.server.store.table("posts").values.any { it["description"] == "Morning light with @bo.makes" } }
        val post = app.server.store.table("posts").values.first { it["description"] == "Morning light with @bo.makes" }
        assertEquals(ada, post["profile_uuid"])
        assertEquals(listOf("sunset"), post["tags"])
        assertEquals(2, ((post["module"] as Map<*, *>)["assets"] as List<*>).size)
        app.waitUntil("the tabs are not back") { app.texts().contains("Home") }
    }

    @Test
    fun aFeaturedPostIsFeaturedOnTheServer() {
        app.loggedInAs("ada")
        app.draftTwoImages(login = false)
        app.type(0, "Featured piece")
        app.toggleBeside("Feature on your profile")
        app.click("Publish")
        app.waitUntil("the post did not reach the server") { app.server.store.table("posts").values.any { it["description"] == "Featured piece" } }
        assertEquals(true, app.server.store.table("posts").values.first { it["description"] == "Featured piece" }["featured"])
    }
}

/** The documents provider the system's picker hands its content URIs from: each serves a small PNG. */
class PickedMediaProvider : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = File.createTempFile("create-picked", ".png").apply { deleteOnExit(); writeBytes(pickedPng()) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** A 40x30 PNG, as a picked photo. */
private fun pickedPng(): ByteArray =
    java.io.ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

private fun RunningApp.allNodes(node: SemanticsNode = composeRoot(activity.window.decorView).semanticsOwner.rootSemanticsNode): List<SemanticsNode> =
    listOf(node) + node.children.flatMap { allNodes(it) }

/** The tiles of the picker's grid: square, a quarter of the width each. */
internal fun RunningApp.tiles(): List<SemanticsNode> {
    val width = activity.window.decorView.width / 4f
    return allNodes().filter { SemanticsActions.OnClick in it.config }.filter {
        Math.abs(it.boundsInRoot.width - width) < width / 10 && Math.abs(it.boundsInRoot.width - it.boundsInRoot.height) < 2
    }
}

/** Taps the switch on the row of [label]. */
fun RunningApp.toggleBeside(label: String) {
    val y = node(label).boundsInRoot.center.y
    val switch = allNodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.minBy { Math.abs(it.boundsInRoot.center.y - y) }
    switch.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/** From the tabs, a Gallery of two images from the device, cropped in the module editor, up to the caption. */
fun RunningApp.draftTwoImages(login: Boolean = true) {
    if (login) loggedInAs("ada")
    draftUpTo("Gallery", 2, "New Publication")
}

/** Starts the app, chooses [type] in the Create drawer, picks and chooses [count] images, crops them, and waits for [next]. */
fun RunningApp.draftUpTo(type: String, count: Int, next: String) {
    start()
    openCreateDrawer()
    click(type)
    pickFromDevice(count)
    waitUntil("no picked tiles") { tiles().size == count }
    tiles().forEach { it.config[SemanticsActions.OnClick].action!!.invoke(); idle() }
    click("Next")
    node("Crop")
    waitUntil("the editor's Next stays disabled") { activity.store.state.draftsState.moduleEditionState!!.moduleState.assets.all { it.crop != null } }
    click("Next")
    node(next)
}

/** Taps the Create button: the one control of the bottom bar without a label, in its middle. */
fun RunningApp.openCreateDrawer() {
    waitUntil("no tabs") { texts().containsAll(listOf("Home", "Explore", "Inbox", "Profile")) }
    val home = node("Home").boundsInRoot
    val fab = allNodes().filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.center.y >= home.top - 40 }
        .filter { node -> allNodes(node).none { it.config.getOrNull(SemanticsProperties.Text) != null } }
        .minBy { Math.abs(it.boundsInRoot.center.x - activity.window.decorView.width / 2f) }
    fab.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
    node("Create")
}

/** Taps "Pick asset(s)" and answers the document picker the app starts with [count] images, as the system would. */
fun RunningApp.pickFromDevice(count: Int) {
    Robolectric.setupContentProvider(PickedMediaProvider::class.java, "com.welnenia.test.picked")
    click("Pick asset(s)")
    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.action)
    val uris = (1..count).map { Uri.parse("content://com.welnenia.test.picked/image$it.png") }
    // Read through the resolver's own streams: closing a provider's file descriptor fails on this JVM.
    uris.forEach { uri -> shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { pickedPng().inputStream() } }
    val result = Intent().apply {
        clipData = ClipData.newRawUri(null, uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
    }
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
    idle()
}
