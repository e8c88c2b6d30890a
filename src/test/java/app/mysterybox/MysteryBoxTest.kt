/*
 * Creates a mystery box through the UI and checks both the published records and the tier screen's
 * gating. toTiersList creates the draft and reaches the tiers list. editTier, openTier and
 * cropTierAsset fill a tier, and pickTierAsset answers the system document picker through
 * Robolectric shadows with a provided PNG. Tier odds are set through the sliders' SetProgress
 * actions. On publish, the lotteries table gets one row whose wildcard_family_uuid points at the
 * box's post and whose prizes list the tier posts. The helpers rely on semantics tree order:
 * sliders and text fields are addressed by index, so layout changes shift them.
 */
package app.mysterybox

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.createpost.PickedMediaProvider
import app.createpost.pickedPng
import app.quatebex.nftCreator
import app.quatebex.nftSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import testing.RunningApp

/** Creating a mystery box from the Create button's Mystery Box choice: its tiers, their odds and its reveal, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class MysteryBoxTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aMysteryBoxIsPublishedAsALotteryOfItsTiers() {
        app.toTiersList(editions = 10)
        app.editTier("Tier 1", "Gold", "The rare one")
        // One tier holding all the odds makes the box ready to create.
        app.setProbability(0, 1f)
        val reveal = LocalDate.now().plusDays(2)
        app.pickDateAndTime(reveal, 18, 30)
        app.click("Create")
        app.node("New Publication")
        app.type(0, "Open me")
        app.click("Publish")
        app.waitUntil("no lottery reached the server") { app.server.store.table("lotteries").isNotEmpty() }
        val lottery = app.server.store.table("lotteries").values.single()
        // Compares instants, so the server may store the time with any offset. The expected value
        // is the picked local date and time, read with the current offset.
        assertEquals(OffsetDateTime.of(reveal.atTime(18, 30), OffsetDateTime.now().offset).toInstant(),
            OffsetDateTime.parse(lottery["big_reveal_scheduled_time"] as String).toInstant())
        val posts = app.server.store.table("posts")
        val box = posts.getValue(lottery["wildcard_family_uuid"] as String)["nft_minting_options"] as Map<*, *>
        assertEquals("Lucky box", box["title"])
        val prize = posts.getValue((lottery["prizes"] as List<*>).single() as String)["nft_minting_options"] as Map<*, *>
        // With one tier at 100% of a 10-edition box, the tier gets all 10 editions, and its
        // lottery weight is also 10.
        assertEquals(listOf("Gold", "The rare one", 10, 10),
            listOf(prize["title"], prize["description"], (prize["editions"] as Number).toInt(), (prize["lottery_weight"] as Number).toInt()))
        // The box is then on sale at the top of the home feed.
        app.waitUntil("the box is not in the home feed") { app.texts().containsAll(listOf("Open me", "10 editions left", "Collect")) }
    }

    @Test
    fun theBoxIsCreatedOnlyOnceItsTiersShareTheWholeOdds() {
        app.toTiersList(editions = 10)
        assertFalse("an unready first tier lets a tier be added", app.enabled("Add Tier"))
        app.editTier("Tier 1", "Gold", "")
        app.setProbability(0, 0.6f)
        // The tier's editions follow its share of the odds: 0.6 × 10 = 6 editions.
        app.node("6 editions")
        assertFalse("Create is enabled at 60%", app.enabled("Create"))
        app.click("Add Tier")
        app.node("Tier 2")
        // The second tier can take only what the first left.
        app.setProbability(1, 0.9f)
        app.node("100.00%")
        assertEquals(0.4f, app.probabilities()[1], 0.001f)
        assertFalse("Create is enabled while a tier with odds has no asset", app.enabled("Create"))
        // A tier is saved with a title and its own asset: not the one the tier edited before holds.
        app.openTier("Tier 2")
        app.type(0, "Silver")
        assertFalse("a tier without an asset can be saved", app.enabled("Save"))
        app.cropTierAsset("Silver")
        app.click("Save")
        app.node("Silver")
        // assertTrue's message is printed only on failure; the check here is that Create is
        // enabled.
        assertTrue("Create stays disabled at 100% of ready tiers", app.enabled("Create"))
    }
}

/**
 * Each slider's current value, in the same tree order that setProbability indexes.
 */
private fun RunningApp.probabilities(): List<Float> =
    nodes().filter { SemanticsActions.SetProgress in it.config }.map { it.config[SemanticsProperties.ProgressBarRangeInfo].current }

/** Whether the control showing [text] takes taps. */
private fun RunningApp.enabled(text: String): Boolean =
    generateSequence(node(text)) { it.parent }.any { SemanticsActions.OnClick in it.config }

/** From the tabs, a mystery box of [editions] editions with a picked, cropped cover, through its settings and options to its tiers. */
private fun RunningApp.toTiersList(editions: Int) {
    nftCreator("ada", "mystery_box_enabled")
    nftSettings("Lucky box", "5", editions.toString(), "Mystery Box")
    click("Next")
    click("Done")
    // Waits for the tiers list's heading, so the caller starts on that screen.
    node("What’s in your box?")
}

/** Opens the tier shown as [tier], picks and crops its asset, names it and saves it. */
private fun RunningApp.editTier(tier: String, title: String, description: String) {
    openTier(tier)
    // The asset is picked before the fields are typed, and its file is named after the title.
    cropTierAsset(title)
    type(0, title)
    type(1, description)
    click("Save")
    node("What’s in your box?")
    node(title)
}

/** Opens the editor of the tier shown as [tier]: its row, below the odds bar that shows its name too. */
private fun RunningApp.openTier(tier: String) {
    node(tier)
    // Exact text match. Taking the last match skips the odds bar, which shows the same name
    // earlier in the tree.
    val row = nodes().last { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == tier } == true }
    generateSequence(row) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
    node("Save")
}

/** Picks the tier's asset and crops it in the tier's module editor, back to the tier's editor. */
private fun RunningApp.cropTierAsset(name: String) {
    pickTierAsset(name)
    node("Crop")
    // Next is tapped only once the draft's temporary module reports it can be cropped.
    waitUntil("the tier's asset is not cropped") { activity.store.state.draftsState.tempModuleState?.isCroppable == true }
    click("Next")
    node("Save")
}

/** Moves the [index]th tier's probability slider to [value]. */
private fun RunningApp.setProbability(index: Int, value: Float) {
    // The index counts sliders in tree order, so index 1 is the second tier's slider.
    val slider = nodes().filter { SemanticsActions.SetProgress in it.config }[index]
    slider.config[SemanticsActions.SetProgress].action!!.invoke(value)
    idle()
}

/** Picks [date] and the time in the system's pickers that DateTimeFields open (a box's reveal, a sale's start). */
internal fun RunningApp.pickDateAndTime(date: LocalDate, hour: Int, minute: Int) {
    click("Select date")
    // The click opens the dialog asynchronously, so this waits until the latest dialog is a
    // showing DatePickerDialog.
    waitUntil("no date picker") { (ShadowDialog.getLatestDialog() as? DatePickerDialog)?.isShowing == true }
    (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
        // DatePickerDialog months are zero-based: March, monthValue 3, is passed as 2.
        updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
    idle()
    click("Select time")
    // The same wait, this time for the time picker that opens after the date is confirmed.
    waitUntil("no time picker") { (ShadowDialog.getLatestDialog() as? TimePickerDialog)?.isShowing == true }
    (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
        updateTime(hour, minute)
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
    idle()
}

/** Taps the tier's asset picker and answers the document picker with one image, as the system would. */
private fun RunningApp.pickTierAsset(name: String) {
    // Registers the content provider for the authority of the URI built below, so the app can
    // resolve it.
    Robolectric.setupContentProvider(PickedMediaProvider::class.java, "com.welnenia.test.picked")
    // The picker is the first node whose content description contains Pick; its clickable ancestor
    // receives the tap.
    val picker = nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Pick") == true }
    generateSequence(picker) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
    // The intent the app started for a result, captured by Robolectric instead of launching a real
    // picker.
    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.action)
    // The name becomes the file name: Silver gives …/Silver.png.
    val uri = Uri.parse("content://com.welnenia.test.picked/$name.png")
    // Reading this URI returns a fresh stream of pickedPng's bytes each time.
    shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { pickedPng().inputStream() }
    // Delivers RESULT_OK with the URI and read plus persistable grants, as a document picker
    // result would carry.
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
        Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION))
    idle()
}
