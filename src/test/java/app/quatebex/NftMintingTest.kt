package app.quatebex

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
import app.createpost.openCreateDrawer
import app.cynolor.clickInDialog
import app.state2.PreferencesStore
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.RunningApp

/** Minting an NFT from the Create button's NFT choice: its settings, then its options, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class NftMintingTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    private fun posts() = app.server.store.table("posts").values

    @Test
    fun theSettingsMintTheEditionsAtTheirPrice() {
        val ada = app.nftCreator("ada")
        app.draftUpTo("NFT", 1, "NFT Settings")
        app.type(0, "Blue hour")
        app.type(1, "The lake at dusk")
        app.type(2, "12")
        app.type(3, "5")
        app.toggleBeside("Full rights owned")
        app.click("Next")
        // Full rights stay with the draft: the minting options have no field for them.
        assertEquals(true, app.activity.store.state.draftsState.moduleEditionState!!.nftSettings!!.fullRightsOwned)
        app.click("Done")
        app.waitUntil("no NFT reached the server") { posts().any { it["nft_minting_options"] != null } }
        val post = posts().first { it["nft_minting_options"] != null }
        val options = post["nft_minting_options"] as Map<*, *>
        assertEquals("Blue hour", options["title"])
        assertEquals("The lake at dusk", options["description"])
        assertEquals(1200L, options["price"])
        assertEquals(5, app.server.store.table("nfts").values.count { it["content_uuid"] == post["uuid"] && it["owner_uuid"] == ada })
    }

    @Test
    fun aScheduleWithoutStartTimeAsksBeforeTheSaleStartsAtOnce() {
        app.nftCreator("ada", "scheduled_nft_enabled")
        app.draftUpTo("NFT", 1, "NFT Settings")
        app.type(0, "Right now")
        app.type(2, "4")
        app.type(3, "2")
        app.click("Schedule")
        app.node("Please choose a date and time")
        app.click("Next")
        app.clickInDialog("Yes")
        app.click("Done")
        app.clickInDialog("Yes")
        app.waitUntil("no NFT reached the server") { posts().any { it["nft_minting_options"] != null } }
        val options = posts().first { it["nft_minting_options"] != null }["nft_minting_options"] as Map<*, *>
        assertEquals("Right now", options["title"])
        assertEquals(null, options["sale_start_time"])
    }

    @Test
    fun aQrCodeProtectedNftNeedsItsCodeToBeCollected() {
        app.nftCreator("ada")
        app.draftUpTo("NFT", 1, "NFT Settings")
        app.type(0, "Gate pass")
        app.type(2, "3")
        app.type(3, "2")
        app.click("Next")
        app.toggleBeside("QR Code Protected")
        app.click("Done")
        app.waitUntil("no NFT reached the server") { posts().any { it["nft_minting_options"] != null } }
        val post = posts().first { it["nft_minting_options"] != null }
        assertTrue(post["uuid"] in app.server.store.unlockCodes)
    }
}

/** The documents provider the system's picker hands its content URIs from: each serves a small PNG. */
class MintPickedMediaProvider : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = File.createTempFile("mint-picked", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file)
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** The tiles of the picker's grid: square, a quarter of the width each. */
private fun RunningApp.tiles(): List<SemanticsNode> {
    val width = activity.window.decorView.width / 4f
    return nodes().filter { SemanticsActions.OnClick in it.config }.filter {
        Math.abs(it.boundsInRoot.width - width) < width / 10 && Math.abs(it.boundsInRoot.width - it.boundsInRoot.height) < 2
    }
}

/** Taps the switch on the row of [label]. */
fun RunningApp.toggleBeside(label: String) {
    val y = node(label).boundsInRoot.center.y
    val switch = nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.minBy { Math.abs(it.boundsInRoot.center.y - y) }
    switch.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/** Taps "Pick asset(s)" and answers the document picker the app starts with [count] images, as the system would. */
fun RunningApp.pickImages(count: Int) {
    Robolectric.setupContentProvider(MintPickedMediaProvider::class.java, "com.welnenia.test.mintpicked")
    click("Pick asset(s)")
    val started = shadowOf(activity).nextStartedActivityForResult
    val uris = (1..count).map { Uri.parse("content://com.welnenia.test.mintpicked/image$it.png") }
    val result = Intent().apply {
        clipData = ClipData.newRawUri(null, uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
    idle()
    waitUntil("no picked tiles") { tiles().size == count }
    tiles().forEach { it.config[SemanticsActions.OnClick].action!!.invoke(); idle() }
}

/** Signs [handle] in as an earlier login would have left it: an NFT creator, with the server's extra creation [flags] on. */
fun RunningApp.nftCreator(handle: String, vararg flags: String): String {
    val uuid = loggedInAs(handle)
    @Suppress("UNCHECKED_CAST")
    val serverFlags = server.store.account(uuid)["feature_flags"] as MutableMap<String, Any?>
    (listOf("nft_creation") + flags).forEach { serverFlags[it] = true }
    PreferencesStore(RuntimeEnvironment.getApplication()).apply {
        flagNftCreation = true
        flagMysteryBoxCreationEnabled = "mystery_box_enabled" in flags
    }
    return uuid
}

/** Starts the app, chooses [type] in the Create drawer, picks and chooses [count] images, crops them, and waits for [next]. */
fun RunningApp.draftUpTo(type: String, count: Int, next: String) {
    start()
    openCreateDrawer()
    click(type)
    pickImages(count)
    click("Next")
    node("Crop")
    waitUntil("the editor's Next stays disabled") { activity.store.state.draftsState.moduleEditionState!!.moduleState.assets.all { it.crop != null } }
    click("Next")
    node(next)
}
