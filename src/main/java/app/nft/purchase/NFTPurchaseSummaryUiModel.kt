/*
 * Holds what an NFT purchase summary shows: the buyer's details, a background colour, the
 * purchased asset, an optional preview asset, a download URI and a title.
 */
package app.nft.purchase

import androidx.compose.ui.graphics.Color
import com.welnenia.apiClient.models.Asset
import app.createModule.preview.PotentialAsset

data class NFTPurchaseSummaryUiModel(
    val buyerEmail: String,
    val buyerId: String,
    val bgColor: Color,
    val asset: Asset,
    val potentialAsset: PotentialAsset?,
    val downloadUri: String?,
    val title: String?
)
