/*
 * Builds the create-post request from the drafts state. createPostFromState reads the module being
 * edited, its NFT settings and the schedule and gift settings from AppState. When NFT settings
 * exist it assembles NftMintingOptions from them. It then passes everything to
 * toCreatePostCommand, which turns the module's ratio, asset edits and layout into module and
 * asset commands. Uploaded assets are matched to the module's asset edits by list position, so
 * both lists must be in the same order.
 */
package app.createpost

import androidx.compose.ui.graphics.Color
import app.config.AppConfig
import app.domain.Currency2
import app.domain.FrameFormat
import app.lazylist.PreReqItem
import app.state2.AppState
import app.state2.ModuleState
import app.ui.common.AppColors2
import app.util2.PublishDate
import com.welnenia.apiClient.models.ApiPreReqItem
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.EarlyAccessInput
import com.welnenia.apiClient.models.GiftInput
import com.welnenia.apiClient.models.LayoutOptions
import com.welnenia.apiClient.models.NftMintingOptions
import com.welnenia.apiClient.notGenerated.CreateAssetCommand
import com.welnenia.apiClient.notGenerated.CreateModuleCommand
import com.welnenia.apiClient.notGenerated.CreatePostCommand

fun toCreatePostCommand(
    uuid: String,
    module: ModuleState,
    folderUUID: String?,
    lotteryUUID: String?,
    assets: List<Asset>,
    isPrivate: Boolean,
    options: NftMintingOptions?,
    acceptedTags: List<String>,
    caption: String = "",
): CreatePostCommand {

    // The chosen ratio type, 1 to 4, is matched by position: full screen, portrait, square,
    // landscape
    val ratio = when (module.ratio?.chosen?.type?.minus(1)) {
        0 -> FrameFormat.fullscreen
        1 -> FrameFormat.portrait
        2 -> FrameFormat.square
        3 -> FrameFormat.landscape
        // When no ratio is chosen, the result falls back to portrait. A type outside 1 to 4
        // throws.
        null -> null
        else -> throw NoWhenBranchMatchedException()
    } ?: FrameFormat.portrait

    val layoutOptions = LayoutOptions(
        ratio = ratio
    )

    // zip pairs edits with uploaded assets by index and stops at the shorter list, so extras on
    // either side are dropped. For example, three edits and two assets give two asset commands.
    val timelineAssets = module.assets.zip(assets).map { (assetEdit, asset) ->
        CreateAssetCommand(
            uuid = asset.uuid,
            crop = assetEdit.crop,
            dominantColor = assetEdit.dominantColorValue.toHexColor(),
            videoCoverFrame = null,
        )
    }

    // When firstAssetTime is null, the module colour falls back to white blended with the scrim
    // colour.
    val backgroundColor = (module.firstAssetTime ?: AppColors2.blend(Color.White, AppColors2.ScrimColor)).toHexColor()
    val timelineCommand = CreateModuleCommand(
        type = module.module,
        layoutOptions = layoutOptions,
        assets = timelineAssets,
        dominantColor = backgroundColor
    )
    // The layout is matched by position
    val decoratedLayout = when (module.layout.ordinal) {
        // The first three layouts give gallery spans of 1, 2 and 4. Any further layout throws.
        0 -> 1
        1 -> 2
        2 -> 4
        else -> throw NoWhenBranchMatchedException()
    }

    val galleryCrop = module.galleryCrop

    // The lottery's own UUID travels in the minting options, so lotteryUUID is not sent here.
    return CreatePostCommand(
        uuid = uuid,
        description = caption,
        module = timelineCommand,
        featured = isPrivate,
        gallerySpan = decoratedLayout,
        galleryCrop = galleryCrop,
        tags = acceptedTags,
        nftMintingOptions = options,
        folderUUID = folderUUID,
    )
}

/**
 * Only a price of exactly zero in ETH is replaced, and it becomes the configured magic NFT price.
 * Null, non-zero prices and other currencies pass through unchanged. The client config must
 * already be loaded, or the !! throws.
 */
fun Long?.withDefaultPrice(currency: Currency2): Long? {
    if (this != null && this == 0L && currency == Currency2.ETH) {
        return AppConfig.clientConfig!!.limits.magicNftPriceEth
    }
    return this
}

fun createPostFromState(
    uuid: String,
    assets: List<Asset>,
    isPrivate: Boolean,
    state: AppState,
    lotteryFields: NftMintingLotteryFields,
): CreatePostCommand {
    val editedPost = state.draftsState
    // A module must be in edition in the drafts state, or the !! throws.
    val module = editedPost.moduleEditionState!!
    val lotteryUUID = lotteryFields.lotteryUUID
    val moduleState = module.moduleState
    val folderUUID = editedPost.selectedFolderUUID?.asString
    val nftSettings = module.nftSettings
    // Minting options are built only when the module has NFT settings. Otherwise options stays
    // null and the post is sent without them.
    val options = nftSettings?.let {
        val schedule = editedPost.scheduleSettings
        val gift = editedPost.giftSettings
        val description = nftSettings.description
        val price = nftSettings.price.withDefaultPrice(nftSettings.chain.currency)
        val currency = nftSettings.chain.currency
        val chain = nftSettings.chain
        val maxEditions = nftSettings.editionsCount
        val activeDays = nftSettings.duration
        val contractSymbol = null
        // The sale start time is set only when scheduling is on and the schedule yields a date;
        // otherwise it is null.
        val publishingDate = if (nftSettings.scheduleEnabled && PublishDate.from(schedule) != null) {
            PublishDate.from(schedule)
        } else {
            null
        }
        // With QR protection on, a random six-character unlock code is drawn from A to Z and 0 to
        // 9, such as X4B9QK.
        val licenseSymbol = if (nftSettings.qrCodeProtected) {
            val chars = ('A'..'Z').plus('0'..'9')
            (1..6).map { chars.random() }.joinToString("")
        } else {
            null
        }
        // Prerequisites are a list of groups, and each group is a list of items. If any NFT is
        // selected, a single group holding one anyNft item replaces all the rules.
        val options = if (nftSettings.preReqEnabled) {
            val rules = nftSettings.preReqsRules
            if (rules.isAnyNftSelected) {
                listOf(
                    listOf(
                        ApiPreReqItem(
                            anyNft = true,
                        )
                    )
                )
            } else {
                // Each rule becomes a group of folder or post items, and NoneItem entries are
                // skipped. A group left empty becomes null and is dropped by the outer mapNotNull.
                // If no group remains, prereqs is null.
                rules.stateRulesList.mapNotNull {
                    it.requirements.mapNotNull {
                        when (val item = it) {
                            is PreReqItem.AnyOfFolder -> {
                                ApiPreReqItem(
                                    folder = item.folderId.asString
                                )
                            }

                            is PreReqItem.PostItem -> {
                                ApiPreReqItem(
                                    post = item.postId.uuid
                                )
                            }

                            PreReqItem.NoneItem -> {
                                null
                            }
                        }
                    }.takeIf { it.isNotEmpty() }
                }.takeIf { it.isNotEmpty() }
            }
        } else null
        val name = nftSettings.title
        // Each early-access profile gets an entry for this post. A discount string that does not
        // parse gives a null percentage.
        val earlyAccess = if (nftSettings.scheduleEnabled) {
            schedule.earlyAccess.map {
                EarlyAccessInput(
                    profileUUID = it,
                    postUUID = uuid,
                    discountPercentage = schedule.discountString.toFloatOrNull()
                )
            }
        } else null
        // Each gift receiver gets a gift entry for this post, but only when gifting is enabled.
        val gifts = if (nftSettings.giftEnabled) {
            gift.receivers.map {
                GiftInput(
                    postUUID = uuid,
                    profileUUID = it,
                )
            }
        } else null
        val role = lotteryFields.role
        val lotteryId = lotteryFields.lotteryUUID
        val lotteryWeight = lotteryFields.lotteryWeight

        NftMintingOptions(
            description = description,
            chain = chain,
            price = price,
            editionsCount = maxEditions,
            saleDurationSec = activeDays,
            saleStartTime = publishingDate,
            prereqs = options,
            title = name,
            earlyAccess = earlyAccess,
            gifts = gifts,
            role = role,
            lotteryUUID = lotteryId,
            lotteryWeight = lotteryWeight,
            currency = currency,
            unlockCode = licenseSymbol,
        )
    }
    return toCreatePostCommand(
        uuid = uuid,
        module = moduleState,
        folderUUID = folderUUID,
        lotteryUUID = lotteryUUID,
        assets = assets,
        isPrivate = isPrivate,
        options = options,
        acceptedTags = module.acceptedTags,
        caption = module.caption,
    )
}
