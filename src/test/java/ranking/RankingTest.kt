/*
 * Seeds one purchase into the stub server's purchases table with the current time, logs in, opens
 * the rankings from Explore and switches to collectors. Changing the period from all time to seven
 * days must drop the collector whose purchase falls outside it. Tapping a remaining row must then
 * open that collector's profile.
 */
package ranking

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubStore
import testing.RunningApp
import testing.see
import testing.tap
import testing.waitLaidOut

/** The ranking, opened from Explore: creators and collectors by period, and a ranked profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // a tall phone: the rows sit below the header and tabs
class RankingTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aPeriodChangeReloadsThatPeriodsCollectorsAndARowOpensTheProfile() {
        // bo bought ada's edition 3 today; cyra's purchase is from 2024
        val uuid = StubStore.newUuid()
        // The row has the table's record shape, and created_at comes from StubStore.now() so it
        // falls inside the seven-day window.
        app.server.store.table("purchases")[uuid] = linkedMapOf(
            "uuid" to uuid, "created_at" to StubStore.now(), "nft_uuid" to "00000000-0000-4000-8000-000000003003",
            "creator_uuid" to "00000000-0000-4000-8000-000000001001", "buyer_uuid" to "00000000-0000-4000-8000-000000001002",
            "seller_uuid" to "00000000-0000-4000-8000-000000001001", "price" to 2000L, "currency" to "USD", "state" to "done",
        )
        app.loggedInAs("ada")
        app.start()
        app.tap("Explore")
        app.tap("Rankings")
        app.see("ada")
        app.tap("Collectors")
        app.see("cyra")
        app.see("bo.makes")
        app.tap("All Time")
        app.tap("7 Days")
        app.tap("Confirm")
        // Waits for the list to be refetched for the new period.
        app.waitLaidOut("cyra still ranked for 7 days") { "cyra" !in app.texts() }
        app.tap("bo.makes")
        app.see("@bo.makes")
        // The profile screen must not still show the dropped collector.
        assertFalse(app.texts().contains("cyra"))
    }
}

