package app.nftshare.ui

import androidx.compose.ui.graphics.Color
import app.sale.countdown.SaleWindow

/**
 * What the NFT share card shows. Avatar, download URL, edition count, aspect ratio and sold count
 * may be null when the store does not have them.
 */
data class NftShareUiModel(
    val dominantColor: Color,
    val collectorAvatarUrl: String?,
    val collectorName: String,
    val creatorAvatarUrl: String?,
    val creatorName: String,
    val downloadUrl: String?,
    val nftTitle: String,
    val nftEdition: Int,
    val editionsCount: Int?,
    val imageAspectRatio: Float?,
    val editionsSold: Int?,
    val saleState: SaleWindow,
)
