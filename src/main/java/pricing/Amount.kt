/*
 * Formats money stored as a whole count of a currency's smallest unit. The count is divided by the
 * currency's delimiter and written with US grouping and decimal marks. The result is then wrapped
 * in the currency's symbol or suffix.
 */
package pricing

import app.domain.Currency2
import java.text.NumberFormat
import java.util.Locale

/** An amount of money in a currency's smallest unit (cents for USD, 10^-9 ETH for ETH). */
sealed class Amount {
    abstract val currency: Currency2

    /** An amount shown with every digit the currency has. */
    data class Exact(val value: Long, override val currency: Currency2) : Amount()
}

/** Writes amounts for people: USD as "$12.50", ETH as "0.25 ETH". */
class AmountFormatter {
    fun format(amount: Amount): String = when (amount) {
        is Amount.Exact -> {
            val currency = amount.currency
            val number = NumberFormat.getNumberInstance(Locale.US).apply {
                // USD keeps at least two decimals, so an amount of 12.5 is written "12.50"; ETH
                // keeps no trailing zeros. Both are capped at the currency's own maximum number of
                // digits.
                minimumFractionDigits = if (currency == Currency2.USD) 2 else 0
                maximumFractionDigits = currency.wholeTruthMaxFractionDigits
            }.format(amount.value.toDouble() / currency.delimiter)
            when (currency) {
                Currency2.USD -> "$$number"
                Currency2.ETH -> "$number ETH"
            }
        }
    }

    companion object {
        val Default = AmountFormatter()
    }
}
