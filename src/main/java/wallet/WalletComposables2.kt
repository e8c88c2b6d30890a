/*
 * Draws wallet item cards in Compose. WalletItemCard lays out a header row with a thumbnail,
 * title, creator handle, edition and a price badge, then a divider and a row of actions built with
 * ActionItem. Each action passes the card's GalleryItem to the caller's callback. The item's
 * subtype decides where the thumbnail comes from, whether the edition shows, whether Resell
 * appears and whether Blockchain is enabled.
 */
package wallet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.avatar.AvatarImage
import androidx.compose.foundation.background
import com.welnenia.R
import app.ui.common.AppColors
import app.ui.common.AppTypography
import app.ui.common.CardShape
import app.ui.common.FillSpacer
import app.ui.common.Palette
import app.ui.common.HorizontalSpacer as SpacerMedium
import app.ui.common.SpacerSmall
import widgets.AppDivider
import format.CurrencyFormatter

/**
 * Renders one icon-and-label action. Callers disable it by passing null for onClick, and it keeps
 * the same 16 dp padding either way.
 */
@Composable
fun ActionItem(
    @DrawableRes icon: Int,
    label: String,
    onClick: (() -> Unit)?
) {
    Row(
        // Without a click handler the action is shown dimmed and is not clickable
        modifier = (
            if (onClick == null) Modifier.alpha(0.5f) else Modifier.clickable(onClick = onClick)
        ).padding(16.dp)
    ) {
        Image(painterResource(id = icon), null, Modifier.size(16.dp))
        SpacerSmall()
        Text(label, style = AppTypography.caption)
    }
}

@Composable
fun WalletItemCard(
    onBlockchainClicked: (GalleryItem) -> Unit,
    onTransferClicked: (GalleryItem) -> Unit,
    onResellClicked: (GalleryItem) -> Unit,
    item: GalleryItem
) {
    // Clip and border share CardShape, so the content is cut to the same outline that the border
    // draws.
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(CardShape)
            .border(1.dp, AppColors.cardBorder, shape = CardShape),
    ) {

        Row(
            Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Collected items show their own assetUrl. Created items use the 360 thumbnail of the
            // post's first asset, and any null link in that chain gives AvatarImage a null URL.
            when (item) {

                is GalleryItem.CollectedItem -> {
                    AvatarImage(
                        item.assetUrl,
                        Modifier.clip(CardShape).size(44.dp)
                    )
                }

                is GalleryItem.CreatedItem -> {
                    AvatarImage(
                        item.baseGalleryItem.post?.module?.assets?.firstOrNull()?.formats?.thumb360?.downloadUrl,
                        Modifier.clip(CardShape).size(44.dp)
                    )
                }
            }
            SpacerMedium()
            // weight(1f) gives the text column the leftover width, which pushes the price badge to
            // the end of the row.
            Column(Modifier.weight(1f)) {

                Text(
                    item.nftTitle,
                    style = AppTypography.title
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        item.creatorsHandle,
                        style = AppTypography.subtitle
                    )
                    SpacerSmall()
                    Text(
                        "·",
                        style = AppTypography.subtitle
                    )
                    SpacerSmall()
                    // Only collected items show an edition, for example "#3"; created items add
                    // nothing after the separator.
                    when (item) {
                        is GalleryItem.CollectedItem -> {
                            Text(
                                "#${item.edition}",
                                style = AppTypography.caption
                            )
                            SpacerSmall()
                        }

                        is GalleryItem.CreatedItem -> {

                        }
                    }
                }
            }

            // Falls back to an empty label when the price or its currency is missing
            val priceLabel = item.price?.let { rawPrice ->
                val amount = rawPrice.toLong()
                item.currency?.let { currency ->
                    // A creation is offered for sale; a collected edition is not listed.
                    val isForSale = item is GalleryItem.CreatedItem
                    // With a price of 0, a CreatedItem reads "Free" and a CollectedItem reads "Not
                    // listed". Any other amount, for example 250 with a currency, goes to
                    // CurrencyFormatter.
                    if (amount == 0L) {
                        if (isForSale) "Free" else "Not listed"
                    } else {
                        CurrencyFormatter.format(amount, currency)
                    }
                } ?: ""
            } ?: ""

            // The badge shows priceLabel in white on the highlight color, even when the label is
            // empty.
            Text(
                priceLabel,
                Modifier.clip(CardShape).background(Palette.highlight).padding(horizontal = 8.dp, vertical = 4.dp),
                color = Color.White,
                style = AppTypography.labelStrong
            )
        }

        AppDivider()

        // Collected items enable Blockchain only when they have a blockchainUrl; created items
        // always enable it.
        val hasBlockchainLink = when (item) {
            is GalleryItem.CollectedItem -> item.blockchainUrl != null
            is GalleryItem.CreatedItem -> {
                true
            }
        }

        Row(Modifier.fillMaxWidth()) {
            // A null handler here makes ActionItem dim the Blockchain action and drop its click.
            ActionItem(
                R.drawable.ic_polygon,
                "Blockchain",
                if (hasBlockchainLink) { { onBlockchainClicked(item) } } else null
            )
            // Resell appears only for collected items and is preceded by its own FillSpacer, as
            // Transfer is.
            if (item is GalleryItem.CollectedItem) {
                FillSpacer()
                ActionItem(R.drawable.ic_cart, "Resell", { onResellClicked(item) })
            }
            FillSpacer()
            ActionItem(R.drawable.ic_replace, "Transfer", { onTransferClicked(item) })
        }
    }
}
