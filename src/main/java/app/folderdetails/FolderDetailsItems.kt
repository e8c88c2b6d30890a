/*
 * Compose items for a folder's details list: the folder header, the Items/Transactions tab switch,
 * a spacer, a loading row, and one row per sale. The header reads everything from the
 * FolderDetailsUiModel it is given. Its Edit action dispatches through the dispatcher taken from
 * the composition local. Sale rows turn minor amounts into prices by each currency's delimiter.
 */
package app.folderdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.avatar.AvatarImage
import app.domain.Currency2
import app.domain.PaymentCurrencyType
import app.state2.Locals
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.AppTextStyles
import app.ui.common.TabRow
import app.ui.fetch.loadingIndicator
import app.ui.toolbar.TopBarClickableCaption
import com.welnenia.apiClient.models.FolderTransaction
import com.welnenia.apiClient.models.PublicPrice

/** The folder's cover, title, creator and description, with Edit for the folder's creator. */
@Composable
fun LazyItemScope.renderItem(header: FolderDetailsUiModel) {
    // Read here because a composition local can only be read inside a composable; the Edit action
    // is built from it.
    val dispatcher = Locals.DispatcherLocal.current
    val folder = header.folder
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Box(
            modifier = Modifier
                .size(120.dp)
                .clip(AppShapes.folderThumbnail)
                .background(AppColors.thumbnailBackground)
        ) {
            // The uploaded cover wins; a cover just picked on this device shows until it is served.
            val url = folder.cover?.formats?.thumb360?.downloadUrl ?: header.fallbackAsset?.uri
            // With neither URL the box still keeps its 120dp square and shows only the thumbnail
            // background colour.
            if (url != null) {
                AvatarImage(url, Modifier.fillMaxSize())
            }
        }
        Text(folder.title ?: "", style = AppTextStyles.smallPrimaryWeightText(AppColors.colorDeepGreen))
        header.creator?.let { creator ->
            Text("by @${creator.handle ?: ""}", style = AppTextStyles.smallNormalWeightText(AppColors.colorDeepGreen))
        }
        // A description of only spaces shows nothing rather than an empty gap.
        folder.description?.takeIf { it.isNotBlank() }?.let {
            Text(it, style = AppTextStyles.smallNormalWeightText(AppColors.colorDeepGreen))
        }
        // The caption is centered inside a full-width box, so it sits under the header's middle.
        if (header.canEdit) {
            Box(Modifier.fillMaxWidth()) {
                TopBarClickableCaption(
                    "Edit",
                    Alignment.Center,
                    AppColors.colorDeepGreen,
                    onClick = FolderTransactionsDispatcher(dispatcher, folder.uuid)
                )
            }
        }
    }
}

/** The Items / Transactions switch under the header. */
@Composable
fun LazyItemScope.renderTabs(selectedTab: Int, onSelected: (Int) -> Unit) {
    TabRow(selectedTab, listOf("Items", "Transactions"), emptyMap(), onSelected)
}

@Composable
fun LazyItemScope.PlaceholderItem() {
    Spacer(Modifier.height(16.dp))
}

@Composable
fun LazyItemScope.LoadingItem() {
    loadingIndicator()
}

/** One sale of the folder's transactions feed: the item, who bought it from whom, and the price. */
@Composable
fun FolderTransactionRow(transaction: FolderTransaction) {
    // The marker left between a prepended full page and the older entries shows as a gap.
    if (transaction.isGapDummy) {
        // Returning here keeps the marker from drawing a row of empty names.
        Spacer(Modifier.height(16.dp))
        return
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text column takes only the width the price leaves, so a long title cannot push the
        // price off the row.
        Column(Modifier.weight(1f)) {
            // A missing title or handle prints as empty, so a sale with no buyer reads "@ from
            // @seller".
            Text(transaction.family?.title ?: "", style = AppTextStyles.smallPrimaryWeightText(AppColors.colorDeepGreen))
            Text(
                "@${transaction.buyer?.handle ?: ""} from @${transaction.seller?.handle ?: ""}",
                style = AppTextStyles.smallNormalWeightText(AppColors.colorDeepGreen)
            )
        }
        // A sale without an asking price shows no price at all.
        transaction.askingPrice?.let {
            Text(priceText(it), style = AppTextStyles.smallPrimaryWeightText(AppColors.colorDeepGreen))
        }
    }
}

/**
 * The amount is divided by the currency's delimiter and formatted in the default locale. For
 * example, an amount of 1999 with a delimiter of 100 gives "$19.99" under USD. The when has no
 * else, so a new PaymentCurrencyType constant will not compile until it gets a branch here.
 */
private fun priceText(price: PublicPrice): String = when (price.currency) {
    PaymentCurrencyType.FREE -> "Free"
    PaymentCurrencyType.USD -> "$" + "%.2f".format(price.amount.toDouble() / Currency2.USD.delimiter)
    PaymentCurrencyType.ETH -> "%.3f ETH".format(price.amount.toDouble() / Currency2.ETH.delimiter)
}
