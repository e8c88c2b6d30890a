/*
 * Holds per-currency display rules: the divisor to whole units, the fraction digits for short and
 * full display, and the symbol as an AnnotatedString.
 */
package app.domain

import app.ui.common.ethInlineContentSemantics
import androidx.compose.ui.text.AnnotatedString

enum class Currency2 {

    USD,
    ETH;

    // Number of smallest units in one whole unit of the currency
    val delimiter by lazy {
        when (this) {
            USD -> 100L
            ETH -> 1_000_000_000L
        }
    }

    /**
     * The short display trims ETH to 3 digits. The full display keeps all 9 that delimiter allows,
     * so 1_234_567_891 units become 1.234567891 ETH.
     */
    val regularMaxFractionDigits by lazy {
        when (this) {
            USD -> 2
            ETH -> 3
        }
    }

    val wholeTruthMaxFractionDigits by lazy {
        when (this) {
            USD -> 2
            ETH -> 9
        }
    }

    val currencySymbol by lazy {
        when (this) {
            USD -> AnnotatedString("$")
            // ETH has no fixed text symbol. ethInlineContentSemantics fills an empty builder
            // instead.
            ETH -> run {
                AnnotatedString.Builder().apply {
                    ethInlineContentSemantics()
                }.toAnnotatedString()
            }
        }
    }

    companion object

}
