/*
 * Lists the supported chains. Each chain's currency and short display label are derived with
 * exhaustive when blocks, so adding a constant will not compile until both are filled in.
 */
package app.domain

enum class ChainNetwork {
    Polygon,
    PolygonTestnetMumbai,
    Ethereum,
    EthereumTestnetRopsten;

    companion object {
        val default = Polygon
    }

    /**
     * Both Polygon networks use USD and both Ethereum networks use ETH.
     */
    val currency by lazy {
        when (this) {
            Polygon -> Currency2.USD
            PolygonTestnetMumbai -> Currency2.USD
            Ethereum -> Currency2.ETH
            EthereumTestnetRopsten -> Currency2.ETH
        }
    }

    val asLabel by lazy {
        when (this) {
            Polygon -> "Polygon"
            PolygonTestnetMumbai -> "Mumbai"
            Ethereum -> "Ethereum"
            EthereumTestnetRopsten -> "Ropsten"
        }
    }

}
