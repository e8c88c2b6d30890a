package app.price

import app.config.AppConfig
import app.domain.Currency2

/**
 * The price sent for an NFT in its smallest unit: an ETH price of 0 becomes the configured ETH
 * price (magic_nft_price_eth of the client config's limits), any other price is sent as it is.
 */
fun formatPrice(price: Long?, currency: Currency2): Long? =
    if (price == 0L && currency == Currency2.ETH) AppConfig.clientConfig?.limits?.magicNftPriceEth ?: price else price
