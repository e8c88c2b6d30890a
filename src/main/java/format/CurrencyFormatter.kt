/*
 * Converts smallest-unit amounts to display strings by dividing by each currency's delimiter.
 */
package format

import app.domain.Currency2
import java.text.DecimalFormat

/** Amounts of the wallet, given in each currency's smallest unit (cents, gwei). */
object CurrencyFormatter {
    /** 1.5 gives "1.5", 0.0001 gives "0". */
    val ethWalletBalanceFormat = DecimalFormat("0.###")

    /** 12345 cents gives "$123.45". */
    fun formatUsd(cents: Long): String = "$" + DecimalFormat("0.00").format(cents.toDouble() / Currency2.USD.delimiter)

    /**
     * USD always shows two decimals after "$". ETH shows at most three decimals, with trailing
     * zeros dropped, followed by " ETH".
     */
    fun format(amount: Long, currency: Currency2): String = when (currency) {
        Currency2.USD -> formatUsd(amount)
        Currency2.ETH -> ethWalletBalanceFormat.format(amount.toDouble() / Currency2.ETH.delimiter) + " ETH"
    }
}
