/*
 * Types NFT prices into the settings screen's third text field and reads the tier price the screen
 * shows. Values above the account tier's limit, or with more than two decimals, are refused, so
 * the field keeps its previous text. The limit itself, 10,000.00, is accepted.
 */
package app.pricing

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.createpost.draftUpTo
import app.quatebex.nftCreator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.RunningApp

/** The price of a new NFT against the limit of the account's pricing tier, on its settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class PriceTierTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    /**
     * The third editable field in tree order, the same index type(2, …) writes to.
     */
    private fun price() = app.nodes().filter { SemanticsActions.SetText in it.config }[2].config[SemanticsProperties.EditableText].text

    @Test
    fun aPriceBeyondTheTierLimitOrItsCentsIsRefused() {
        app.nftCreator("ada")
        app.draftUpTo("NFT", 1, "NFT Settings")
        app.node("Up to $10,000.00")
        app.type(2, "12")
        app.node("Tier price: $12.00 ⓘ")
        app.type(2, "10000.01")
        // 10000.01 is over the limit, so the field still holds 12.
        assertEquals("12", price())
        app.type(2, "12.345")
        // Three decimals are refused the same way.
        assertEquals("12", price())
        app.type(2, "10000")
        // Exactly at the limit is accepted and shown formatted with grouping.
        app.node("Tier price: $10,000.00 ⓘ")
    }

    @Test
    fun aPriceWithCentsIsAskedForInThoseCents() {
        app.nftCreator("ada")
        app.draftUpTo("NFT", 1, "NFT Settings")
        // Two decimals are kept as typed: 1.13, not rounded.
        app.type(2, "1.13")
        app.node("Tier price: $1.13 ⓘ")
    }
}
