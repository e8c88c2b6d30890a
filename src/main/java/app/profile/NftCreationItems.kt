/*
 * Turns stored posts into profile gallery tiles and NFT gallery items, reading posts, family
 * counters and the author and owner indexes from the AppState passed in. itemsFromIds builds each
 * item from the post, its cover-rule tile and its family counters. availabilityOf turns the offer
 * and the counters into a sold-out, discounted, regular or not-resellable price. Nothing here
 * writes to the store.
 */
package app.profile

import androidx.compose.ui.graphics.Color
import app.lanrolio.Availability
import app.lanrolio.Price
import app.lanrolio.Resellable
import app.pager.ModulePost
import app.pager.PostScoreRule
import app.sale.countdown.saleWindowFor
import app.state2.AppState
import app.state2.EntityId
import app.state2.EntityId.PostId
import app.state2.UiPost
import app.domain.CardKind
import app.util.parseHexColor
import com.welnenia.apiClient.models.NiftyFamilyCountersPublic
import com.welnenia.apiClient.models.PublicNFTRepostMini
import editions.EditionCounter
import org.threeten.bp.OffsetDateTime

/**
 * Stateless: each call reads only the state it is given.
 */
object NftCreationItems {
    /**
     * The gallery tile of a stored post, scored by the rule; null for a board or a post not in the
     * store.
     */
    fun createGalleryIcon(proto: EntityId, state: AppState, clickAction: PostScoreRule): ModulePost? =
        (proto as? EntityId.PostId)?.let { state.appData.posts[it] }?.let { ModulePost.RemotePost(it, clickAction.score(it)) }

    /** The stored posts among selectedIds as gallery tiles, in their order; empty for null. */
    fun itemsFor(state: AppState, selectedIds: Collection<PostId>?): List<ModulePost> =
        selectedIds.orEmpty().mapNotNull { it.getGalleryIcon(state) }

    /** The gallery items of the stored posts among [ids], in order; null when there are no ids. */
    fun itemsFromIds(state: AppState, ids: Iterable<EntityId>?): List<NftCreationGalleryItem>? {
        // The time is read once, so every item's sale window is judged against the same instant.
        val now = OffsetDateTime.now()
        // Ids that are not post ids are dropped; a null ids argument returns null rather than an
        // empty list.
        return ids?.filterIsInstance<EntityId.PostId>()?.mapNotNull { id ->
            val post = state.appData.posts[id] ?: return@mapNotNull null
            val tile = id.getGalleryIcon(state) ?: return@mapNotNull null
            // Counters are looked up by links.sourcePostUUID when it is set, otherwise by the
            // post's own id.
            val counters = state.appData.familyCounters[post.links.sourcePostUUID ?: id]
            val role = post.nftMintingOptions?.role
            // Edition count and title prefer the offer, then the minting options, then 0 or an
            // empty string. An unparsable dominant colour falls back to dark gray. Remaining
            // wildcard editions are set only for the Wildcard role.
            NftCreationGalleryItem(
                postId = id,
                nftId = post.links.collectedNftId,
                baseGalleryItem = tile,
                uiPricing = availabilityOf(post, counters),
                editionsCount = post.nftOffer?.editionsCount ?: post.nftMintingOptions?.editionsCount ?: 0,
                bestGuessEditionsCount = EditionCounter.bestGuessEditionsSold(post, counters),
                saleWindow = saleWindowFor(post, now),
                isCodeProtected = post.nftMintingOptions?.codeProtected == true,
                title = post.nftOffer?.title ?: post.nftMintingOptions?.title ?: "",
                backgroundColor = parseHexColor(post.module.dominantColor) ?: Color.DarkGray,
                createdAt = post.createdAt,
                uiNiftyRole = role,
                revealDate = null,
                remainingWildcardEditions = counters?.remainingInitialEditions?.takeIf { role == CardKind.Wildcard },
            )
        }
    }

    /** Sold out once no initial edition remains; a discounted offer shows both prices. */
    private fun availabilityOf(post: UiPost, counters: NiftyFamilyCountersPublic?): Resellable {
        // A post without offer pricing is never resellable, whatever its counters say.
        val pricing = post.nftOffer?.pricing ?: return Availability.NotResellable
        // nftOffer is known to be non-null here, because pricing came from it.
        val discounted = post.nftOffer.discountedPricing
        return when {
            // Sold out wins over a discount: no initial editions left plus a discount gives
            // SoldOut at the full price. Null counters never count as sold out.
            counters?.remainingInitialEditions == 0 -> Availability.SoldOut(Price.fromPricing(pricing))
            discounted != null -> Availability.Discounted(Price.fromPricing(pricing), Price.fromPricing(discounted))
            else -> Availability.Regular(Price.fromPricing(pricing))
        }
    }
}

/** The NFT creations of the profile [uuid], as its gallery shows them. */
fun itemsForProfile(state: AppState, uuid: String): List<NftCreationGalleryItem>? =
    NftCreationItems.itemsFromIds(state, state.appData.nftByAuthors[uuid])

/** The NFTs the profile [uuid] owns, as their repost minis. */
fun repostsForProfile(state: AppState, uuid: String): List<PublicNFTRepostMini>? =
    state.appData.nftByOwners[uuid]?.mapNotNull { state.appData.repostsMini[it] }

/** The receiver forms the profile loaders call; a post's own tile is scored by the cover rule. */
fun EntityId.createGalleryIcon(state: AppState, clickAction: PostScoreRule): ModulePost? =
    NftCreationItems.createGalleryIcon(this, state, clickAction)

/**
 * Used by itemsFor, by itemsFromIds and by the profile loader for recent posts.
 */
fun EntityId.PostId.getGalleryIcon(state: AppState): ModulePost? =
    NftCreationItems.createGalleryIcon(this, state, PostScoreRule.PostRules.coverRule)
