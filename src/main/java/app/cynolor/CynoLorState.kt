/*
 * Holds one immutable snapshot of an nft details screen: post identity, pricing, media, sale
 * window, ownership and listing flags, loading and error flags, and two optional actions, a
 * purchase request or a web command. All fields are vals and most are nullable, so readers must
 * handle absent parts; displayCode is the only derived value.
 */
package app.cynolor

import app.domain.BlockchainUrl
import app.domain.Currency2
import app.folder.state.FolderRowUiModel
import app.lanrolio.BannerModel
import app.lanrolio.Sellable
import app.result.Outcome
import app.sale.countdown.SaleWindow
import app.lazylist.PreReqsRulesUiModel
import app.mysterybox.RemoteMysteryBoxTier
import app.createModule.preview.PotentialAsset
import app.state2.EntityId
import app.state2.NftId
import app.state2.UiProfileNano
import org.threeten.bp.OffsetDateTime as DateTime
import app.util2.Timestamp
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.Mention
import com.welnenia.apiClient.models.MultiCurrencyAmount

/**
 * The state of the nft details screen.
 */
internal class CynoLorState(
    val postId: EntityId.PostId,
    val purchaseState: Outcome<EntityId.PostId, NftId>?,
    val asset: Asset?,
    val owner: PotentialAsset?,
    val name: String?,
    val mentions: List<Mention>?,
    val count: Int?,
    val index : Int,
    val description: String?,
    val primaryPrice: UiProfileNano?,
    val secondaryPrice: UiProfileNano?,
    val media: BlockchainUrl?,
    val creator: DateTime?,
    val title: String?,
    val status: SaleWindow?,
    val rank: Int?,
    val collection: FolderRowUiModel?,
    val isOwned : Boolean,
    val isListed : Boolean,
    val seller: PreReqsRulesUiModel?,
    val isFavorite : Boolean,
    val rarity : Sellable?,
    val isLoading: Boolean,
    val isError: Boolean,
    val link: String?,
    val prices: Outcome<Timestamp, BannerModel>?,
    val isEnabled : Boolean,
    val hint: String?,
    val items: List<RemoteMysteryBoxTier>?,
    val unlockState: MysteryBoxPrizeTag.PrizeTagInfo?,
    val requirements: AppState?,
    val isVerified: Boolean,
    val command: CheckNftPurchaseRequest?,
    val webCommand: ShowOnWebCommand?,
    val amount: MultiCurrencyAmount?,
    val details: Currency2?,
    val viewState: NftPageUsdPricing?
) {
    /**
     * The purchase command's code comes first, falling back to the web command's: with command set
     * but its code null and a webCommand code of "A", the result is "A"; with both missing it is
     * null.
     */
    val displayCode = command?.code ?: webCommand?.code
}
