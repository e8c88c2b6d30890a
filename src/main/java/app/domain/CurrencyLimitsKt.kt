/*
 * Returns the maximum NFT price from configLimits for the chosen currency: maxNftPrice for USD and
 * maxNftPriceETH for ETH.
 */
package app.domain

import app.state2.AppState

fun AppState.limitFor(selectedCurrency: Currency2): Long =
    configLimits.run {
        when (selectedCurrency) {
            Currency2.USD -> maxNftPrice
            Currency2.ETH -> maxNftPriceETH
        }
    }
