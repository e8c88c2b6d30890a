/*
 * Tests editing one's own profile: each test logs in, may seed the profile row in the server's
 * store, opens Edit Profile from the Profile tab, changes text or media, taps Save, and then polls
 * the store's profiles and assets tables. Fields are found by their current text, and media
 * controls by their size on screen. Picking goes through pickAndCrop, which takes the tap that
 * opens the picker and the crop kind to use.
 */
package app.editprofile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.net.Uri
import app.createpost.pickedPng
import app.crop.editor.CropImageView
import app.inbox.see
import app.inbox.tap
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.RunningApp

/** Editing one's own profile from the Profile tab, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    /**
     * A new app and a new server for each test, because JUnit creates a fresh instance per test.
     */
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    /** Replaces the text of the field that shows [old]. */
    private fun RunningApp.retype(old: String, value: String) {
        // Climbs from the "Edit Profile" node to the root of its tree, so the search covers the
        // whole screen, including nodes drawn at alpha 0.
        val root = generateSequence(node("Edit Profile")) { it.parent }.last()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        // The field must currently hold exactly old; if several fields do, the first one in tree
        // order is taken.
        val field = all(root).first { SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.EditableText)?.text == old }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    }

    /** Starts the app and opens Edit Profile from the Profile tab. */
    private fun RunningApp.openEditProfile() {
        start()
        tap("Profile")
        see("Ada Lane")
        tap("Edit")
        see("Edit Profile")
    }

    @Test
    fun editedNameAndBioReachTheServer() {
        val ada = app.loggedInAs("ada")
        app.openEditProfile()
        app.retype("Ada Lane", "Ada Lovelace")
        app.retype("Light and long exposures.", "Engines and numbers.")
        app.tap("Save")
        // The bio is polled until the save arrives; full_name is then checked only once.
        app.waitUntil("bio not saved") { app.server.store.table("profiles").getValue(ada)["bio"] == "Engines and numbers." }
        assertEquals("Ada Lovelace", app.server.store.table("profiles").getValue(ada)["full_name"])
    }

    /**
     * A finished image asset with a single full1080 format and no download_url, so it has nothing
     * to load.
     */
    private fun cover(uuid: String) = mapOf(
        "uuid" to uuid, "kind" to "image", "state" to "succeeded", "dominant_color" to "81B29A",
        "formats" to mapOf("full1080" to mapOf("size" to 204800, "width" to 1080, "height" to 1350)),
    )

    @Test
    fun theStoredCoverIsShownWhileEditing() {
        val ada = app.loggedInAs("ada")
        // A real PNG in a temporary file, deleted when the JVM exits, so the cover has an image it
        // can load through a file: URI.
        val file = File.createTempFile("cover", ".png").apply { writeBytes(pickedPng()); deleteOnExit() }
        // Adding a formats pair to the map replaces the one from cover(), which puts the
        // download_url on the full1080 format.
        app.server.store.table("profiles").getValue(ada)["cover_assets"] = listOf(cover("00000000-0000-4000-8000-000000006201") +
            ("formats" to mapOf("full1080" to mapOf("size" to 204800, "width" to 1080, "height" to 1350, "download_url" to Uri.fromFile(file).toString()))))
        app.start()
        app.tap("Profile")
        // the profile's own cover, which stays beneath the edit screen
        app.waitUntil("the profile's cover is not drawn") { app.views().filterIsInstance<CropImageView>().size == 1 }
        app.tap("Edit")
        app.see("Edit Profile")
        app.waitUntil("the cover is not drawn on the edit screen") { app.views().filterIsInstance<CropImageView>().size == 2 }
    }

    @Test
    fun aRemovedCoverIsDroppedOnSave() {
        val ada = app.loggedInAs("ada")
        val profile = app.server.store.table("profiles").getValue(ada)
        profile["cover_assets"] = listOf(cover("00000000-0000-4000-8000-000000006201"), cover("00000000-0000-4000-8000-000000006202"))
        app.openEditProfile()
        // the first cover's remove button: the small text-less control at the top right of the cover pager's page
        val remove = app.nodes().filter { SemanticsActions.OnClick in it.config && it.children.isEmpty() && it.boundsInRoot.width in 31f..33f }
            .minBy { it.boundsInRoot.left }
        remove.config[SemanticsActions.OnClick].action!!.invoke()
        app.idle()
        app.tap("Save")
        // The list shrinks to one, and the remaining entry has to be the second cover.
        app.waitUntil("the cover was not removed") { (profile["cover_assets"] as List<*>).size == 1 }
        assertEquals("00000000-0000-4000-8000-000000006202", ((profile["cover_assets"] as List<*>).single() as Map<*, *>)["uuid"])
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun aPickedAndCroppedAvatarReplacesTheOldOneOnSave() {
        val ada = app.loggedInAs("ada")
        val profile = app.server.store.table("profiles").getValue(ada)
        app.openEditProfile()
        app.pickAvatar(pickedPng())
        app.see("Edit Profile")
        app.tap("Save")
        // The seeded avatar's uuid stays until the save replaces the avatar with a newly uploaded
        // asset.
        app.waitUntil("the avatar was not replaced") { (profile["avatar"] as Map<*, *>)["uuid"] != "00000000-0000-4000-8000-000000006001" }
        val stored = profile["avatar"] as Map<*, *>
        assertEquals(ada, app.server.store.table("assets").getValue(stored["uuid"] as String)["owner"])
        assertNotNull(stored["crop"])
    }

    @Test
    fun aPickedAndCroppedCoverIsAddedOnSave() {
        val ada = app.loggedInAs("ada")
        val profile = app.server.store.table("profiles").getValue(ada)
        app.openEditProfile()
        app.pickAndCrop({ app.tap("Add Media") }, "cover")
        app.see("Edit Profile")
        app.tap("Save")
        // cover_assets may be missing before the save, so null counts as empty.
        app.waitUntil("the cover was not added") { (profile["cover_assets"] as List<*>?).orEmpty().isNotEmpty() }
        val cover = (profile["cover_assets"] as List<*>).single() as Map<*, *>
        assertEquals(ada, app.server.store.table("assets").getValue(cover["uuid"] as String)["owner"])
        assertNotNull(cover["crop"])
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun aPickedAvatarAndCoverEachKeepTheirOwnImageOnSave() {
        val ada = app.loggedInAs("ada")
        val profile = app.server.store.table("profiles").getValue(ada)
        app.openEditProfile()
        // The two images differ in width, 30 and 50 px, so each stored asset's original width
        // shows which picked image it was made from.
        app.pickAvatar(png(30))
        app.see("Edit Profile")
        app.pickAndCrop({ app.tap("Add Media") }, "cover", png(50))
        app.see("Edit Profile")
        app.tap("Save")
        app.waitUntil("the cover was not added") { (profile["cover_assets"] as List<*>?).orEmpty().isNotEmpty() }
        // Follows an asset's uuid into the assets table and reads the width of its original
        // format.
        fun width(asset: Any?) = ((app.server.store.table("assets").getValue((asset as Map<*, *>)["uuid"] as String)["formats"] as Map<*, *>)["original"] as Map<*, *>)["width"]
        assertEquals(30, width(profile["avatar"]))
        assertEquals(50, width((profile["cover_assets"] as List<*>).single()))
    }

    /** Picks and crops [png] as the avatar, through the avatar control: the round 56dp control without text. */
    private fun RunningApp.pickAvatar(png: ByteArray) {
        // Converts 56dp to pixels; single() fails unless exactly one clickable node is that wide,
        // to within 1 px.
        val side = 56 * activity.resources.displayMetrics.density
        val avatar = nodes().single { SemanticsActions.OnClick in it.config && Math.abs(it.boundsInRoot.width - side) < 1 }
        pickAndCrop({ avatar.config[SemanticsActions.OnClick].action!!.invoke(); idle() }, "portrait", png)
    }

    /**
     * A black image of width by 30 pixels, encoded as PNG.
     */
    private fun png(width: Int): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
}
