/*
 * Builds the display model for an NFT post banner from one app state snapshot at a given time, and
 * formats prices for it. create reads the post, its optional source post, the collected NFT and
 * the logged-in user. From these it decides the event, ownership and sale window, then derives the
 * primary collect action and each optional menu action. The companion's formatters are pinned to
 * Locale.US, so separators and the dollar sign do not follow the device locale.
 */
package app.lanrolio

import android.os.Build
import androidx.compose.ui.text.AnnotatedString
import app.config.AppConfig
import app.domain.CardKind
import app.domain.Currency2
import app.nft.purchase.DownloadUrlResolver
import app.posts.isNftPost
import app.posts.revealTimeLeft
import app.sale.countdown.SaleWindow
import app.sale.countdown.saleWindowFor
import app.state2.AppState
import app.state2.UiPost
import app.state2.UiProfileNano
import app.ui.common.ethInlineContentSemantics
import app.wildcard.remainingWildcardEditions
import app.wildcard.wildcardEditionsState
import arrow.core.Either
import editions.EditionCounter
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import com.welnenia.apiClient.models.Pricing
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Business logic model for an NFT Banner, computed from the app state so that the UI only has to display it.
 */
data class LanroLio(
    val creator: UiProfileNano?,
    val resellListingPricing: Pricing?,
    val editionsCount: Int?,
    val editionNumber: Int?,
    val action: LanroLioAction,
    // 1 = collected, 2 = created, 3 = listed
    val nftEvent: Int,
    val nftResellMenuAction: NftResellAction?,
    val nftDownloadMenuAction: NftDownloadAction?,
    val nftShareMenuAction: NftShareAction?,
    // 0 when the post can't be deleted from the banner
    val nftDeleteMode: Int,
    val bestGuessEditionsSold: Int?,
    val saleWindow: SaleWindow,
    val nftUnlistMenuAction: NftUnlistAction?,
    val uiPricing: Resellable,
    val revealDateTimeLeft: Either<Duration, RevealState>?,
    val isRepostOfAWildcard: Boolean,
    val userOwnsThisEdition: Boolean,
    val nftEditMenuAction: NftEditAction?,
    val remainingWildcardEditions: Int?,
    val sendGiftAction: NftSendGiftAction?,
) {
    /**
     * Maps the event code to its label; any code other than 1, 2 or 3 throws during construction,
     * so anyone building a LanroLio directly must stay in that range, as create does.
     */
    val eventName: String = when (nftEvent) {
        1 -> "collected"
        2 -> "created"
        3 -> "listed"
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Holds formatters created once and shared by every call to toPriceLabel and formatCents.
     */
    companion object FACTORY {
        private val ethFormat = NumberFormat.getNumberInstance(Locale.US).apply {
            maximumFractionDigits = Currency2.ETH.wholeTruthMaxFractionDigits
            minimumFractionDigits = 0
        }
        /**
         * Forces no trailing zeros, so 2 ETH prints as "2", and keeps at most the ETH regular
         * fraction digits.
         */
        val ethFractionFormat = NumberFormat.getNumberInstance(Locale.US).apply {
            maximumFractionDigits = Currency2.ETH.regularMaxFractionDigits
            minimumFractionDigits = 0
        }
        /**
         * Minimum and maximum fraction digits are equal, so every non-whole amount shows the same
         * number of decimals; formatCents uses this for anything that isn't an exact dollar.
         */
        private val usdCentsFormat = NumberFormat.getNumberInstance(Locale.US).apply {
            maximumFractionDigits = Currency2.USD.regularMaxFractionDigits
            minimumFractionDigits = Currency2.USD.regularMaxFractionDigits
        }
        private val wholeNumberFormat = NumberFormat.getNumberInstance(Locale.US).apply {
            maximumFractionDigits = 0
            minimumFractionDigits = 0
        }
        /**
         * toPriceLabel picks the whole-dollar currency format for exact dollars, so 1500 cents
         * becomes "$15", and this one otherwise, so 1529 becomes "$15.29".
         */
        private val usdCurrencyFormat = NumberFormat.getCurrencyInstance(Locale.US).apply {
            currency = Currency.getInstance("USD")
            maximumFractionDigits = 2
            minimumFractionDigits = 2
        }
        private val usdWholeCurrencyFormat = NumberFormat.getCurrencyInstance(Locale.US).apply {
            currency = Currency.getInstance("USD")
            maximumFractionDigits = 0
            minimumFractionDigits = 0
        }

        /**
         * Returns null when NFTs are disabled (enabled null or false) or the post has no nft
         * offer. Otherwise every field comes from the same snapshot and time, so the result goes
         * stale and has to be built again when either changes.
         */
        fun create(
            uiPost: UiPost,
            appState: AppState,
            time: OffsetDateTime,
        ): LanroLio? {
            if (appState.nftsState.enabled != true) {
                return null
            }
            val loggedUserID = appState.loggedUserData?.userId

            // Null when the post has no source link or the source post isn't loaded; then the post
            // itself supplies minting options, family counters and the sale window.
            val sourcePost: UiPost? =
                uiPost.links.sourcePostUUID?.let { appState.appData.posts[it] }

            // Use minting options for the originating post if present (e.g. for derivative posts) or fall back to the actual
            // post's minting options if the former isn't present.
            val nftOffer = uiPost.nftOffer ?: return null
            val nftMintingOptions = (sourcePost ?: uiPost).nftMintingOptions
            val nfcp = appState.appData.familyCounters[(sourcePost ?: uiPost).uuid]
            val collectedNftId = uiPost.links.collectedNftId
            // Null when the post wasn't collected or the NFT isn't in the store; a collected id
            // whose NFT is missing still yields event 1 below, but never ownership.
            val nft =
                collectedNftId?.let { appState.appData.nfts[it] }
            val isListedForResale = nft?.isListed == true
            // Example: collectedNftId set and nft.isListed true gives 3; collectedNftId set but
            // not listed gives 1; no collectedNftId gives 2.
            val nftEvent =
                if (collectedNftId == null)
                    2
                else if (isListedForResale)
                    3
                else
                    1

            // Needs a logged-in user and a loaded NFT with a matching owner; otherwise every
            // owner-only menu (resell, unlist, download, share, gift) stays null.
            val userOwnsThisEdition = loggedUserID != null && nft?.ownerUUID == loggedUserID

            // An NFT that is owned and listed makes the primary sale Unavailable regardless of the
            // originating post's schedule.
            val saleWindow = if (nft !== null && nft.isOwnedAndListed) {
                SaleWindow.Unavailable
            } else {
                saleWindowFor(sourcePost ?: uiPost, time)
            }

            // The offer only decides the action while it has an nft and the sale window is open
            val purchasableOffer = nftOffer.takeIf { it.nft != null && saleWindow.isOpen }

            val uiPricing = availabilityFor(nftOffer, nfcp, nft)

            val nftResellMenuAction = if (userOwnsThisEdition) {
                nft?.let { NftResellAction(it.uuid) }
            } else null

            // A creator is shown only for collected or listed posts, and only when the source post
            // is loaded; a created post (event 2) gets none.
            val creatorPost = if (nftEvent != 2) {
                sourcePost
            } else null

            val editionNumber = nft?.edition

            val creator = creatorPost?.let { appState.appData.profiles[it.profileUuid]?.nano }

            // The listing price is exposed only for event 3; collected and created banners get
            // null.
            val resellListingPricing: Pricing? = if (nftEvent == 3) {
                nft?.pricing
            } else null

            val ownerHandle = nft?.ownerUUID?.let { appState.appData.profiles[it]?.nano?.handle }

            // Branches are checked in order. Ownership wins over listing, and a listing needs a
            // resolvable owner handle. Without an open purchasable offer, the action uses Owner
            // with the collected NFT id. Only an open offer yields Anonymous with no NFT id. Every
            // branch targets the source post uuid when present, else this post.
            val action = when {
                userOwnsThisEdition -> LanroLioAction(
                    CollectSource.Owner,
                    uiPost.links.collectedNftId,
                    uiPost.links.sourcePostUUID ?: uiPost.uuid,
                )
                isListedForResale && ownerHandle != null -> {
                    LanroLioAction(
                        CollectSource.CollectFrom(handle = ownerHandle),
                        uiPost.links.collectedNftId,
                        uiPost.links.sourcePostUUID ?: uiPost.uuid,
                    )
                }
                // Reached when the sale window is closed or the offer has no nft, including a
                // listed NFT whose owner profile has no handle.
                purchasableOffer?.nft == null -> {
                    LanroLioAction(
                        CollectSource.Owner,
                        uiPost.links.collectedNftId,
                        uiPost.links.sourcePostUUID ?: uiPost.uuid,
                    )
                }
                else -> {
                    LanroLioAction(
                        CollectSource.Anonymous,
                        null,
                        uiPost.links.sourcePostUUID ?: uiPost.uuid,
                    )
                }
            }

            val nftUnlistMenuAction = if (nftEvent == 3 && userOwnsThisEdition) {
                nft?.let { NftUnlistAction(it.uuid) }
            } else null

            val downloadUrl = DownloadUrlResolver.resolveDownloadUrl(uiPost)
            // Download needs a resolved URL, API level Q or higher and ownership; the title falls
            // back to "nft" when the offer has none.
            val nftDownloadMenuAction = if (
                downloadUrl != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && userOwnsThisEdition
            ) {
                NftDownloadAction(
                    title = nftOffer.title ?: "nft",
                    downloadUrl = downloadUrl,
                )
            } else {
                null
            }

            val nftShareMenuAction = if (userOwnsThisEdition) {
                NftShareAction(uiPost.uuid)
            } else null

            // Delete mode 1 needs a post authored by the user in appState.loggedUserId, an NFT
            // post and an offer with an nft; any other case gives 0.
            val nftDeleteMode = if ((uiPost.profileUuid == appState.loggedUserId) && isNftPost(uiPost) && (nftOffer.nft != null)) {
                1
            } else 0

            val bestGuessEditionsSold = EditionCounter.bestGuessEditionsSold(uiPost, nfcp)

            val revealDateTimeLeft = revealTimeLeft(
                nftMintingOptions,
                time,
                appState,
            )

            // True only when the loaded source post's role is Wildcard; a post without a source is
            // never treated as a repost.
            val isRepostOfAWildcard = sourcePost?.nftMintingOptions?.role == CardKind.Wildcard
            val tryToEdit = isNftPost(uiPost)
            // The edit entry appears only for NFT posts authored by the logged-in user.
            val nftEditMenuAction = if (tryToEdit && (uiPost.profileUuid == loggedUserID)) {
                NftEditAction(uiPost.uuid)
            } else null

            // The wildcard editions state is computed only when minting options exist; otherwise
            // null is passed in its place.
            val remainingEditions = remainingWildcardEditions(
                nftMintingOptions,
                nfcp,
                nftMintingOptions?.let { wildcardEditionsState(it, appState) },
                time,
            )

            // Gifting also needs the gifting flag to be exactly true; the uuid null check lets nft
            // be used as non-null in the constructor call.
            val sendGiftAction = if (userOwnsThisEdition &&
                appState.nftsState.giftingEnabled == true &&
                nft?.uuid != null) {
                NftSendGiftAction(nft.uuid)
            } else null

            // editionsCount is taken from this post's offer, not from the source post.
            return LanroLio(
                creator = creator,
                resellListingPricing = resellListingPricing,
                editionNumber = editionNumber,
                action = action,
                nftEvent = nftEvent,
                nftResellMenuAction = nftResellMenuAction,
                nftDownloadMenuAction = nftDownloadMenuAction,
                nftShareMenuAction = nftShareMenuAction,
                nftDeleteMode = nftDeleteMode,
                bestGuessEditionsSold = bestGuessEditionsSold,
                saleWindow = saleWindow,
                nftUnlistMenuAction = nftUnlistMenuAction,
                editionsCount = nftOffer.editionsCount,
                uiPricing = uiPricing,
                revealDateTimeLeft = revealDateTimeLeft,
                isRepostOfAWildcard = isRepostOfAWildcard,
                userOwnsThisEdition = userOwnsThisEdition,
                nftEditMenuAction = nftEditMenuAction,
                remainingWildcardEditions = remainingEditions,
                sendGiftAction = sendGiftAction,
            )
        }

        /**
         * Any HasPrice reads AppConfig.clientConfig and throws if it is null. An ETH price equal
         * to the configured minimum is labelled "Free", the same as Price.Free, and a USD amount
         * is treated as cents.
         */
        fun toPriceLabel(uiPrice: Price): AnnotatedString {
            return when (uiPrice) {
                is Price.HasPrice -> {
                    if (uiPrice.amount == AppConfig.clientConfig!!.limits.minNftPriceETH &&
                        uiPrice.currency == Currency2.ETH) {
                        AnnotatedString("Free")
                    } else {
                        when (uiPrice.currency) {
                            Currency2.USD -> {
                                // Check if it's a whole dollar amount without cents
                                val format =
                                    if (uiPrice.amount % 100 == 0L) usdWholeCurrencyFormat else usdCurrencyFormat
                                AnnotatedString(
                                    format.format(uiPrice.amount / 100.0),
                                )
                            }

                            Currency2.ETH -> {
                                AnnotatedString.Builder().apply {
                                    ethInlineContentSemantics()
                                    // ETH amounts are divided by 1e9, so 2_000_000_000 formats as
                                    // "2". The semantics are applied to the builder before the
                                    // number is appended.
                                    append(ethFractionFormat.format(uiPrice.amount / 1e9))
                                }.toAnnotatedString()
                            }
                        }
                    }
                }

                is Price.Free -> {
                    AnnotatedString("Free")
                }

                is Price.Hidden -> {
                    AnnotatedString("Invite Only")
                }
            }
        }

        /**
         * Format price in cents to display string.
         * Shows whole amounts without decimals (e.g., 1) and fractional amounts with decimals (e.g., 1.29).
         */
        fun formatCents(cents: Long): String {
            // Exact dollars drop the decimals, so 500 gives "5". Anything else, such as 129, uses
            // the fixed-decimal cents format. Negative values go through the same remainder test.
            return if (cents % 100 == 0L) {
                wholeNumberFormat.format(cents / 100.0)
            } else {
                usdCentsFormat.format(cents / 100.0)
            }
        }
    }

}
