/*
 * Renders the prerequisite panel for an NFT purchase, preferring the server's purchase check over
 * the locally held prerequisite model. When a fetched check response is present, its unlocked flag
 * and its unmet folder and post ids are used; otherwise each is derived from the options in
 * uiModel.preReqs. These values then set the tint, choose the checkbox or lock icon and feed the
 * horizontally scrolling rule items, which also get the dispatcher from the composition. Nothing
 * is drawn when uiModel.preReqs is null.
 */
package app.cynolor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welnenia.R
import com.welnenia.apiClient.models.CheckNFTPurchaseResponsePublic
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.AppTextStyles
import app.ui.common.FillSpacer
import app.ui.common.Resource
import app.ui.common.SpacerSmall as SmallHorizontalSpacer
import app.ui.common.SpacerSmall as SmallVerticalSpacer
import widgets.AppDivider
import app.lazylist.SelectionOption
import app.lazylist.computeOffset as calculatePreReqsItemWidth
import app.lazylist.preReqsRuleItems
import app.state2.EntityId.PostId
import app.state2.FolderId
import app.state2.Locals.DispatcherLocal as LocalDispatcher

/**
 * A null purchaseResource means every value comes from uiModel alone.
 */
@Composable
fun NftPurchaseSection(
    uiModel: CynoLorUiModel,
    purchaseResource: Resource<CheckNFTPurchaseResponsePublic>?,
) {
    // Only a Fetched resource supplies server data; null or any other resource state falls back to
    // the local model.
    val nftPurchaseData = if (purchaseResource is Resource.Fetched) purchaseResource.data else null
    // The server flag wins when non-null; the fallback counts as unlocked when at least one item
    // has every option unlocked. An item with no options counts as unlocked, since all on an empty
    // list is true. The result stays null when neither source has data.
    val prereqsUnlocked = nftPurchaseData?.prereqsUnlocked
        ?: uiModel.preReqs?.items?.any { item -> item.options.all { it.unlocked == true } }

    // Options whose unlocked is false or null are kept, and only the two folder cases yield an id;
    // post, none and my-NFT options map to null and drop out.
    val prereqs = nftPurchaseData?.unmetFolderUuidsUnsupplemented?.map { FolderId(it) }
        ?: uiModel.preReqs?.items
            ?.flatMap { it.options }
            ?.filterNot { it.unlocked == true }
            ?.mapNotNull { option ->
                when (option) {
                    is SelectionOption.FolderPlaceholder -> option.folderId
                    is SelectionOption.AnyOfFolder -> FolderId(option.folderPublic.uuid)
                    is SelectionOption.PostPlaceholder -> null
                    SelectionOption.NoneOption -> null
                    is SelectionOption.PostOption -> null
                    is SelectionOption.AnyOfMyNfts -> null
                }
            }

    // Same fallback as for folders, but only the two post cases yield an id and every other option
    // is dropped by else.
    val unmetPostIds = nftPurchaseData?.unmetPostUuidsUnsupplemented?.map { PostId(it) }
        ?: uiModel.preReqs?.items
            ?.flatMap { it.options }
            ?.filterNot { it.unlocked == true }
            ?.mapNotNull { option ->
                when (option) {
                    is SelectionOption.PostPlaceholder -> option.postId
                    is SelectionOption.PostOption -> option.nftCreationGalleryItem.postId
                    else -> null
                }
            }

    val dispatcher = LocalDispatcher.current
    // A null unlock state is treated as locked, so it gets the accent colour and the lock icon.
    val color = if (prereqsUnlocked == true) AppColors.colorNft else AppColors.colorAccent
    // This one translucent tint is reused for the border, the background and the divider.
    val backgroundColor = color.copy(alpha = 0.1f)
    uiModel.preReqs?.let { preReqs ->
        Column(
            modifier = Modifier
                .border(1.dp, backgroundColor, AppShapes.rounded)
                .clip(AppShapes.rounded)
                .background(backgroundColor)
                .fillMaxWidth(),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                SmallHorizontalSpacer()
                Text(
                    text = "Available for owners of",
                    style = AppTextStyles.smallPrimaryWeightText(color),
                )
                FillSpacer()

                if (prereqsUnlocked == true) {
                    Image(
                        painter = painterResource(R.drawable.ic_white_checkbox_in_green_circle),
                        contentDescription = null,
                        modifier = Modifier.padding(vertical = 12.dp).size(16.dp),
                    )
                } else {
                    Icon(
                        painter = painterResource(R.drawable.ic_lock),
                        contentDescription = null,
                        modifier = Modifier.padding(vertical = 12.dp).size(16.dp),
                        tint = AppColors.colorAccent,
                    )
                }
                SmallHorizontalSpacer()
            }

            AppDivider(color = backgroundColor)
            BoxWithConstraints {
                // Converts the pixel max width to dp with the current density; the remembered item
                // width is recomputed only when this value changes.
                val availableWidth = with(LocalDensity.current) { constraints.maxWidth.toDp() }
                val itemWidth = remember(availableWidth) { calculatePreReqsItemWidth(availableWidth) }
                LazyRow {
                    // Receives the resolved unmet ids and the possibly null unlock flag, so rows
                    // reflect the server check whenever one was fetched.
                    preReqsRuleItems(
                        preReqs = preReqs,
                        color = color,
                        backgroundColor = backgroundColor,
                        unmetFolderIds = prereqs,
                        prereqsUnlocked = prereqsUnlocked,
                        unmetPostIds = unmetPostIds,
                        itemWidth = itemWidth,
                        dispatcher = dispatcher,
                    )
                }
            }
            SmallVerticalSpacer()
        }
    }
}
