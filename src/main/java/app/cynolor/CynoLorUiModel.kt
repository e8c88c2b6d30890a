/*
 * Builds the details page's model from a post response and derives the purchase state from it.
 * from finds the post and picks the cheapest listed edition that isn't the viewer's, or uses the
 * post's offer when the response lists no editions. It then applies the offer's discount and
 * builds a purchase command; without a command the model carries a web command instead.
 * purchaseState combines the model with the purchase check's Resource.
 */
package app.cynolor

import app.state2.EntityId
import app.state2.NftId
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.PublicPrice
import com.welnenia.apiClient.models.UniversalResponse
import app.domain.PaymentCurrencyType
import app.lazylist.PreReqRuleUiModel
import app.sale.countdown.SaleWindow
import app.lazylist.PreReqsRulesUiModel
import app.lazylist.SelectionOption
import app.state2.FolderId
import app.ui.common.Resource
import com.welnenia.apiClient.models.ApiPreReqItem
import com.welnenia.apiClient.models.CheckNFTPurchaseResponsePublic
import com.welnenia.apiClient.models.SupplementsPublic

/**
 * What the NFT details screen shows of one post's NFT: its media, title, price and editions, and
 * the purchase command of the cheapest edition for sale (null when none is, then the web command).
 */
data class CynoLorUiModel(
    val postId: String,
    val name: String?,
    val assets: List<Asset>,
    val priceInfo: PublicPrice?,
    val editions: CynoLorMeta,
    val isOwned: Boolean,
    val isCodeProtected: Boolean,
    val command: CheckNftPurchaseRequest?,
    val webCommand: ShowOnWebCommand?,
    val isFavorite: Boolean = false,
    /** The post's pre-req rules (null when it has none), for NftPurchaseSection. */
    val preReqs: PreReqsRulesUiModel? = null,
    /** A mystery box prize tag, first of NftTagList's; a post response doesn't tell it of the viewer (the early-access tag is IsCollectingCheck's). */
    val unlockState: MysteryBoxPrizeTag? = null,
    /** The sale's window (saleWindowFor the stored post), and whether the details are being fetched again. */
    val status: SaleWindow? = null,
    val isLoading: Boolean = false,
) {
    /**
     * The code comes from the purchase command when there is one, and from the web command
     * otherwise.
     */
    val displayCode = command?.code ?: webCommand?.code

    /** The owner flag, under the name NftTagList and OwnedTagVisibleCheck read it: the Owned chip and the owner's tags. */
    val isError: Boolean get() = isOwned

    /**
     * The purchase's state as the page shows it, from the details and the purchase check: the
     * owner of a code-protected NFT may view its code; an owner has it; an edition for sale can
     * be bought once the check is in.
     */
    internal fun purchaseState(check: Resource<CheckNFTPurchaseResponsePublic>?): PurchaseState2 = when {
        // Ownership is tested before the command, so an owner sees ViewCode or Purchased even
        // while an edition is listed. A pending or null check gives Loading only when a command
        // exists.
        isOwned && isCodeProtected -> PurchaseState2.ViewCode(EntityId.PostId(postId))
        isOwned -> PurchaseState2.Purchased
        command == null -> PurchaseState2.Unavailable
        check is Resource.Error -> PurchaseState2.Error(check)
        // Available carries the command's price, to which from has already applied the discount.
        check is Resource.Fetched -> PurchaseState2.Available(command.priceInCents)
        else -> PurchaseState2.Loading
    }

    companion object {
        /** The model of [postId] from a post response; null when the response holds no such post. */
        fun from(postId: EntityId.PostId, response: UniversalResponse): CynoLorUiModel? {
            val supplements = response.supplementsPublic
            // Posts are matched by uuid; missing supplements or no match returns null.
            val post = supplements?.posts?.firstOrNull { it.uuid == postId.uuid } ?: return null
            val offer = post.nftOffer
            // The cheapest edition for sale that isn't the viewer's, from the post's editions when
            // the response holds them, else the post's offer.
            val editions = supplements.nfts.orEmpty().filter { it.contentUUID == post.uuid }
            // Editions of other posts are filtered out by contentUUID. Unpriced editions rank as
            // Long.MAX_VALUE, so any priced one wins; if none is priced, the first one is picked
            // and its null price leaves no command.
            val forSale = editions.filter { it.isListed && !it.isOwned }.minByOrNull { it.pricing?.usd ?: Long.MAX_VALUE }
            // The viewer's price: less the discount of the early access granted to it, which the offer tells.
            val price = (if (editions.isEmpty()) offer?.pricing?.usd else forSale?.pricing?.usd)
                ?.let { usd -> offer?.discountedPercentage?.let { usd * (100 - it) / 100 } ?: usd }
            // The source is chosen by whether editions is empty, not by forSale: when there are
            // editions but none for sale, the listed nft and the edition are null and the offer's
            // values are not used.
            val listedNft = if (editions.isEmpty()) offer?.nft?.uuid else forSale?.uuid
            val edition = if (editions.isEmpty()) offer?.nft?.edition else forSale?.edition
            // Both an nft and a price are needed. For example, 999 at 20 percent off gives 999 *
            // 80 / 100 = 799, rounded down by Long division.
            val command = if (listedNft != null && price != null) {
                CheckNftPurchaseRequest(NftId(listedNft), price, false, null, null, true)
            } else {
                null
            }
            // The edition count prefers the offer's count, then the number of editions in the
            // response, and is null when there are none. isOwned is true if any edition of the
            // post is the viewer's. Rules get their index as their id ("0", "1"), and an empty
            // rule list becomes null.
            return CynoLorUiModel(
                postId = post.uuid,
                name = offer?.title ?: post.nftMintingOptions?.title,
                assets = post.module.assets.orEmpty(),
                priceInfo = price?.let { PublicPrice(it, PaymentCurrencyType.USD) },
                editions = CynoLorMeta(edition, offer?.editionsCount ?: editions.size.takeIf { it > 0 }),
                isOwned = editions.any { it.isOwned },
                isCodeProtected = post.nftMintingOptions?.codeProtected == true,
                command = command,
                webCommand = if (command == null) ShowOnWebCommand(null, postId) else null,
                preReqs = post.nftMintingOptions?.prereqs?.takeIf { it.isNotEmpty() }?.let { rules ->
                    PreReqsRulesUiModel(rules.mapIndexed { index, rule -> PreReqRuleUiModel(index.toString(), rule.mapNotNull { preReqOption(it, post.profileUuid, supplements) }) })
                },
            )
        }

        /** A pre-req item as the page's section shows it: a folder (itself when supplied), a post, or any NFT of the creator. */
        private fun preReqOption(item: ApiPreReqItem, creator: String, supplements: SupplementsPublic): SelectionOption? = when {
            // A folder that the response supplies becomes AnyOfFolder, and an unsupplied one
            // becomes a placeholder by id. Folder is tested first, so an item that names several
            // kinds counts as a folder.
            item.folder != null -> supplements.folders?.firstOrNull { it.uuid == item.folder }?.let { SelectionOption.AnyOfFolder(it, null) }
                ?: SelectionOption.FolderPlaceholder(FolderId(item.folder), null)
            item.post != null -> SelectionOption.PostPlaceholder(EntityId.PostId(item.post), null)
            // An item naming none of the three kinds yields null, which from's mapNotNull drops,
            // so a rule can end up with no options.
            item.anyNft == true -> SelectionOption.AnyOfMyNfts(null, creator, null)
            else -> null
        }
    }
}

/** The editions of the NFT: the one for sale and how many there are. */
data class CynoLorMeta(
    val edition: Int?,
    val editionsCount: Int?,
)

data class ContentPair<A, B>(
    val first: A,
    val second: B,
)
