/*
 * Schedules an NFT sale for twenty days ahead at 14:30 through the date and time pickers, waits
 * for the drawer to show that start date, then mints and checks the sale start stored on the stub
 * server. The comparison is made on instants, so the local time in the system default zone must
 * match the server's offset timestamp whatever offset it is written with.
 */
package app.gift.settings

import app.mysterybox.pickDateAndTime
import app.quatebex.nftCreator
import app.quatebex.nftSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import testing.RunningApp

/** A scheduled NFT sale: its start date and time picked in the drawer's pickers, sent as the sale's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ScheduledSaleTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun theSaleStartsAtThePickedDateAndTime() {
        val day = LocalDate.now().plusDays(20)
        app.nftCreator("ada", "scheduled_nft_enabled")
        app.nftSettings("Later on", "6", "2")
        app.click("Schedule")
        app.pickDateAndTime(day, 14, 30)
        // The expected text uses the medium localized date format, so it follows the default
        // locale the test runs in.
        val start = "NFT sale will start on " + day.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        app.waitUntil("no start shown") { app.texts().any { it.startsWith(start) } }
        app.click("Next")
        app.click("Done")
        app.waitUntil("no NFT reached the server") { app.server.store.table("posts").values.any { it["nft_minting_options"] != null } }
        val options = app.server.store.table("posts").values.first { it["nft_minting_options"] != null }["nft_minting_options"] as Map<*, *>
        // Example: in a zone at UTC+2, 14:30 local is 12:30Z, which equals a stored 12:30Z or
        // 14:30+02:00 alike.
        assertEquals(day.atTime(14, 30).atZone(ZoneId.systemDefault()).toInstant(), OffsetDateTime.parse(options["sale_start_time"] as String).toInstant())
    }
}
