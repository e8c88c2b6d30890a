package app.belvelio

/**
 * The header of an NFT post's editions listing: the NFT's title, empty while unknown.
 */
data class NftEditionsUiModel(
    val nftTitle: String,
)
