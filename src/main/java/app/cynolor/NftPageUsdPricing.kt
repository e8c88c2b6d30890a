/*
 * USD price split into net and gas amounts; currency is always USD.
 */
package app.cynolor

import app.domain.Currency2 as Currency

data class NftPageUsdPricing(
    val net: Long,
    val gas: Long,
) {
    val currency: Currency = Currency.USD
}
