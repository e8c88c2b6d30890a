/*
 * Holds one shared AmountValidator, which accepts typed price text only if it is a well-formed
 * amount within the account's limit.
 */
package app.quatebex

import app.domain.Currency2
import app.domain.limitFor
import app.state2.AppState

/** The check that typed price text goes through before it is kept. */
object CurrencyInputValidatorHolder {
    val amountValidator = AmountValidator()
}

class AmountValidator {
    /**
     * Digits with at most one point and no more fraction digits than the currency's smallest unit,
     * worth no more than the configured maximum price (in smallest units).
     */
    fun isValidAmount(text: String, currency: Currency2, state: AppState): Boolean {
        // An empty part passes the digit check, so ".5" and "5." get past it; signs and commas do
        // not.
        val parts = text.split('.')
        if (parts.size > 2 || parts.any { part -> part.any { !it.isDigit() } }) return false
        if (parts.size == 2 && parts[1].length > currency.wholeTruthMaxFractionDigits) return false
        // Scaled to smallest units: with delimiter 100, "12.34" becomes 1234. An empty string or a
        // lone point fails to parse and is rejected.
        val units = text.toBigDecimalOrNull()?.multiply(currency.delimiter.toBigDecimal()) ?: return false
        return units <= state.limitFor(currency).toBigDecimal()
    }
}
