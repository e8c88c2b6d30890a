/*
 * Covers creating a post from the Create button, through the asset picker and the module editor to
 * the caption screen, against the stub server. The top-level helpers chain together. toEditor
 * starts the app, opens the Create drawer and answers the system document picker through
 * pickFromDevice with PNGs from PickedMediaProvider. It then chooses the grid tiles and waits for
 * crops, and draftUpTo and draftTwoImages continue to the caption screen. Controls are found
 * through Compose semantics by geometry and text, and results are checked in the app store and the
 * server's posts table.
 */
package app.createpost

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.createModule.preview.ModuleType
import app.navigation.routes.Route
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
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
    fun aBeforeAfterTakesTwoImagesNoFewerAndNoMore() {
        app.loggedInAs("ada")
        app.start()
        app.openCreateDrawer()
        app.click("Before/After")
        app.pickFromDevice(3)
        app.waitUntil("no picked tiles") { app.tiles().size == 3 }
        // With only one image chosen, Next must not move on, so the full-screen path stays at
        // Splash alone.
        app.tiles().first().config[SemanticsActions.OnClick].action!!.invoke()
        app.idle()
        app.node("1")
        app.click("Next")
        assertEquals(listOf(Route.Splash), app.activity.store.state.authorizedNavigation!!.fullScreenPath)
        // a "3" may already show elsewhere (the Inbox tab's unread count)
        val threes = app.texts().count { it == "3" }
        app.tiles().drop(1).forEach { it.config[SemanticsActions.OnClick].action!!.invoke(); app.idle() }
        app.waitUntil("no second badge") { "2" in app.texts() }
        // Choosing the remaining two tiles stops at two: a badge "2" appears and no extra "3"
        // does, so the third tile was not accepted.
        assertEquals(threes, app.texts().count { it == "3" })
        app.click("Next")
        app.node("Crop")
        assertEquals(2, app.activity.store.state.draftsState.moduleEditionState!!.moduleState.assets.size)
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
        // The tag text is typed twice, with its suggestion awaited in between; the post must still
        // carry the tag only once.
        app.node("sunset")
        app.type(1, "sunset ")
        app.click("Publish")
        app.waitUntil("the post did not reach the server") { app.server.store.table("posts").values.any { it["description"] == "Morning light with @bo.makes" } }
        val post = app.server.store.table("posts").values.first { it["description"] == "Morning light with @bo.makes" }
        assertEquals(ada, post["profile_uuid"])
        assertEquals(listOf("sunset"), post["tags"])
        assertEquals(2, ((post["module"] as Map<*, *>)["assets"] as List<*>).size)
        app.waitUntil("the post is not in the home feed") { "Morning light with @bo.makes" in app.texts() }
    }

    @Test
    fun aChosenRatioCropsEachAssetToItsLargestCentredPart() {
        app.loggedInAs("ada")
        app.toEditor("Gallery", 2)
        val ratios = app.activity.store.state.draftsState.moduleEditionState!!.moduleState.ratio!!.ratios
        // Takes the first ratio that is not chosen, so the tap really changes the ratio.
        val other = ratios.indexOfFirst { !it.isChosen }
        app.ratioButtons(ratios.size)[other].config[SemanticsActions.OnClick].action!!.invoke()
        app.idle()
        val module = app.activity.store.state.draftsState.moduleEditionState!!.moduleState
        assertTrue(module.ratio!!.ratios[other].isChosen)
        module.assets.forEach { asset ->
            val crop = asset.crop!!
            // Picked images are 40x30, so crop.w*40 / (crop.h*30) is the crop's ratio in pixels.
            // For example, a 1:1 ratio gives h=1 and w=0.75, and 30/30 = 1.
            assertEquals(module.ratio!!.chosenRatio, crop.w * 40 / (crop.h * 30), 0.01f)
            // Equal margins on both sides mean the crop is centred; with w=0.75 the offset x is
            // 0.125.
            assertEquals(1f, crop.w + 2 * crop.x, 0.001f)
            assertEquals(1f, crop.h + 2 * crop.y, 0.001f)
            // One side spans the whole asset, so the crop is as large as the ratio allows.
            assertTrue(crop.w == 1f || crop.h == 1f)
        }
    }

    @Test
    fun aPickedVideoIsCroppedByItsTurnedSize() {
        // The metadata is keyed by the clip's own URI, so it must match the first URI
        // pickFromDevice builds for the name "clip". PickedMediaProvider reports that URI as
        // video/mp4.
        val source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("content://com.welnenia.test.picked/clip1.png"))
        mapOf(MediaMetadataRetriever.METADATA_KEY_DURATION to "4000", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "1920",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "1080", MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION to "90")
            .forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(source, key, value) }
        app.loggedInAs("ada")
        app.toEditor("Single", 1, "clip")
        val module = app.activity.store.state.draftsState.moduleEditionState!!.moduleState
        val video = module.assets.single().videoData!!
        assertEquals(listOf(4000, 1920, 1080, 90), listOf(video.durationMs, video.rawWidth, video.rawHeight, video.rotation))
        val crop = module.assets.single().crop!!
        // A rotation of 90 turns the 1920x1080 frame into 1080 wide by 1920 high, so the crop's
        // pixel ratio is w*1080 / (h*1920).
        assertEquals(module.ratio!!.chosenRatio, crop.w * 1080 / (crop.h * 1920), 0.01f)
    }

    @Test
    fun aTypedHandleOfAUserIsHighlightedAsAMention() {
        app.draftTwoImages()
        app.type(0, "Thanks @cyra and @nobody.here")
        // Only @cyra is a known handle, so @nobody.here stays unstyled and the list holds a single
        // span.
        app.waitUntil("no mention highlighted") { app.captionSpans() == listOf("@cyra") }
    }

    @Test
    fun aRefusedUploadIsShownAndNothingIsPosted() {
        app.loggedInAs("ada")
        // The name "notes" makes the provider report the picked files as text/plain, and
        // publishing them must fail with a toast.
        app.draftUpTo("Gallery", 2, "New Publication", "notes")
        app.type(0, "Not a picture")
        app.click("Publish")
        app.waitUntil("no error shown") { app.activity.store.state.authorizedNavigation!!.toastMessage != null }
        app.node(app.activity.store.state.authorizedNavigation!!.toastMessage!!.message)
        app.node("New Publication")
        assertTrue(app.server.store.table("posts").values.none { it["description"] == "Not a picture" })
    }

    @Test
    fun theChosenProfileThumbnailIsSentWithThePost() {
        app.draftTwoImages()
        app.click("Profile thumbnail")
        app.click("Landscape")
        app.click("Save")
        app.node("New Publication")
        app.node("Landscape")
        app.type(0, "Wide one")
        app.click("Publish")
        app.waitUntil("the post did not reach the server") { app.server.store.table("posts").values.any { it["description"] == "Wide one" } }
        // gallery_span comes back from the server as some Number type, so it is compared as an
        // Int.
        assertEquals(2, (app.server.store.table("posts").values.first { it["description"] == "Wide one" }["gallery_span"] as Number).toInt())
    }

    @Test
    fun aFeaturedPostIsFeaturedOnTheServer() {
        app.loggedInAs("ada")
        app.draftTwoImages(login = false)
        app.type(0, "Featured piece")
        app.toggleBeside("Feature on your profile")
        app.click("Publish")
        app.waitUntil("the post did not reach the server") { app.server.store.table("posts").values.any { it["description"] == "Featured piece" } }
        val post = app.server.store.table("posts").values.first { it["description"] == "Featured piece" }
        assertEquals(true, post["featured"])
        app.waitUntil("the own profile does not list the post first") {
            val ada = app.activity.store.state.appData.profiles.values.first { it.nano.handle == "ada" }
            ada.featuredContent!!.first().uuid == post["uuid"] && ada.recentPosts!!.first().uuid == post["uuid"]
        }
    }
}

/** The documents provider the system's picker hands its content URIs from: each serves a small PNG. */
class PickedMediaProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * The reported type follows the URI: "notes" gives text/plain, "clip" gives video/mp4 and
     * anything else gives PNG. Every file still holds the same PNG bytes.
     */
    override fun getType(uri: Uri) = when {
        "notes" in uri.toString() -> "text/plain"
        "clip" in uri.toString() -> "video/mp4"
        else -> "image/png"
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Each open writes a new temporary copy of the PNG, deleted when the JVM exits, and hands
        // it out read-only whatever mode was asked for.
        val file = File.createTempFile("create-picked", ".png").apply { deleteOnExit(); writeBytes(pickedPng()) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
    /**
     * Only types and files are served: queries return no cursor, and writes change nothing and
     * report zero rows.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** A 40x30 PNG, as a picked photo. */
internal fun pickedPng(): ByteArray =
    java.io.ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

/**
 * Walks the semantics tree depth-first, from the activity window's root or from a given node, and
 * includes that node itself.
 */
private fun RunningApp.allNodes(node: SemanticsNode = composeRoot(activity.window.decorView).semanticsOwner.rootSemanticsNode): List<SemanticsNode> =
    listOf(node) + node.children.flatMap { allNodes(it) }

/** The tiles of the picker's grid: square, a quarter of the width each. */
internal fun RunningApp.tiles(): List<SemanticsNode> {
    // A tile is a clickable node whose width is within a tenth of a quarter of the window width
    // and whose sides differ by less than 2 px. For example, a 1080 px wide window expects tiles
    // of about 270 px, plus or minus 27.
    val width = activity.window.decorView.width / 4f
    return allNodes().filter { SemanticsActions.OnClick in it.config }.filter {
        Math.abs(it.boundsInRoot.width - width) < width / 10 && Math.abs(it.boundsInRoot.width - it.boundsInRoot.height) < 2
    }
}

/** The highlighted parts of the caption field. */
private fun RunningApp.captionSpans(): List<String> {
    // The caption field is the first node that accepts SetText. Each span style of its editable
    // text marks one highlighted range, which is mapped back to its substring.
    val field = nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsProperties.EditableText]
    return field.spanStyles.map { field.text.substring(it.start, it.end) }
}

/** Taps the switch on the row of [label]. */
fun RunningApp.toggleBeside(label: String) {
    val y = node(label).boundsInRoot.center.y
    // The label and its switch are separate nodes, so the toggleable node whose vertical centre is
    // closest to the label's row is taken.
    val switch = allNodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.minBy { Math.abs(it.boundsInRoot.center.y - y) }
    switch.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/** From the tabs, a Gallery of two images from the device, cropped in the module editor, up to the caption. */
fun RunningApp.draftTwoImages(login: Boolean = true) {
    if (login) loggedInAs("ada")
    draftUpTo("Gallery", 2, "New Publication")
}

/** From the tabs to the editor ([toEditor]), then its Next, waiting for [next]. */
fun RunningApp.draftUpTo(type: String, count: Int, next: String, name: String = "image") {
    toEditor(type, count, name)
    click("Next")
    node(next)
}

/** Starts the app, chooses [type] in the Create drawer, picks and chooses [count] images, and waits until the editor has cropped them. */
fun RunningApp.toEditor(type: String, count: Int, name: String = "image") {
    start()
    openCreateDrawer()
    click(type)
    pickFromDevice(count, name)
    waitUntil("no picked tiles") { tiles().size == count }
    tiles().forEach { it.config[SemanticsActions.OnClick].action!!.invoke(); idle() }
    click("Next")
    node("Crop")
    // Reaching the editor does not mean every asset has a crop yet, so this waits until all of
    // them do; the tests read the crops right after.
    waitUntil("the editor's Next stays disabled") { activity.store.state.draftsState.moduleEditionState!!.moduleState.assets.all { it.crop != null } }
}

/** The editor's [count] ratio buttons, left to right: textless 48dp squares in one row. */
private fun RunningApp.ratioButtons(count: Int): List<SemanticsNode> {
    // 48 dp is converted to pixels with the display density, for example 144 px at density 3, and
    // both sides must match within 1 px.
    val side = 48 * activity.resources.displayMetrics.density
    return nodes().filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text) == null }
        .filter { Math.abs(it.boundsInRoot.width - side) < 1 && Math.abs(it.boundsInRoot.height - side) < 1 }
        .groupBy { it.boundsInRoot.center.y }.values.first { it.size == count }.sortedBy { it.boundsInRoot.left }
}

/** Taps the Create button: the one control of the bottom bar without a label, in its middle. */
fun RunningApp.openCreateDrawer() {
    waitUntil("no tabs") { texts().containsAll(listOf("Home", "Explore", "Inbox", "Profile")) }
    val home = node("Home").boundsInRoot
    // Candidates are clickable nodes centred no more than 40 px above the Home tab's top, with no
    // text anywhere in their subtree. The one nearest the horizontal middle of the window is the
    // Create button.
    val fab = allNodes().filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.center.y >= home.top - 40 }
        .filter { node -> allNodes(node).none { it.config.getOrNull(SemanticsProperties.Text) != null } }
        .minBy { Math.abs(it.boundsInRoot.center.x - activity.window.decorView.width / 2f) }
    fab.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
    node("Create")
}

/** Taps "Pick asset(s)" and answers the document picker the app starts with [count] images, as the system would. */
fun RunningApp.pickFromDevice(count: Int, name: String = "image") {
    // Registers the provider under the authority that the picked URIs use, before the picker is
    // answered.
    Robolectric.setupContentProvider(PickedMediaProvider::class.java, "com.welnenia.test.picked")
    click("Pick asset(s)")
    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.action)
    val uris = (1..count).map { Uri.parse("content://com.welnenia.test.picked/$name$it.png") }
    // Read through the resolver's own streams: closing a provider's file descriptor fails on this JVM.
    uris.forEach { uri -> shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { pickedPng().inputStream() } }
    val result = Intent().apply {
        // All the URIs travel in the result's ClipData, with the first as its initial item, in the
        // way a multi-select document picker returns them.
        clipData = ClipData.newRawUri(null, uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
    }
    // Delivers the result to the activity as the answer to the very intent it started.
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
    idle()
}
