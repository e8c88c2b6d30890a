/*
 * Renders the square-topped card thumbnails used in a gallery grid, including a timed reveal bar
 * for mystery box items. NFTThumbnail fixes the card layout: a square asset, an optional overlay
 * drawn over it, and a description column below. ItemThumbnail fills those slots from an
 * NftCreationGalleryItem, and editionsText builds the price and editions row. RevealProgress draws
 * the bar's track and then either fills it completely or hands off to AutoRefreshingProgress.
 * AutoRefreshingProgress re-reads the clock on a timer and reports to HandleRevealing whether the
 * end time has passed.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welnenia.R
import com.welnenia.apiClient.models.PublicNFTRepostMini
import app.avatar.Avatar
import app.avatar.AvatarBorder
import app.avatar.AvatarData
import app.domain.CardKind
import app.imageviewer.GalleryItem
import app.lanrolio.Availability
import app.lanrolio.LanroLio
import app.state2.NftSettings as EditionLimit
import app.state2.EntityId.PostId
import app.lanrolio.Resellable
import app.ui.common.AppColors
import app.ui.common.AppColors2
import app.ui.common.AppShapes
import app.ui.common.AppTypography
import app.ui.common.SpacerSmall as ColumnSpacer
import app.ui.common.BackgroundStyle
import app.ui.common.EthText
import app.ui.common.FontSize
import arrow.core.Either
import kotlinx.coroutines.delay
import mysterybox.HandleRevealing
import org.threeten.bp.Instant
import kotlin.math.roundToInt

@Composable
fun BoxWithConstraintsScope.AutoRefreshingProgress(startTime: Instant, endTime: Instant, postId: PostId?) {
    val maxWidth = constraints.maxWidth

    // Kept across recompositions, so only the LaunchedEffect below moves the clock forward.
    var currentTime: Instant by remember {
        mutableStateOf(Instant.now())
    }
    val completeDuration = endTime.epochSecond - startTime.epochSecond
    // Despite its name, this holds the seconds elapsed since startTime, clamped at zero while
    // startTime is still in the future.
    val durationLeft = maxOf(currentTime.epochSecond - startTime.epochSecond, 0L)
    // Seconds of the whole duration that one pixel of the bar stands for
    val updateInterval = completeDuration / maxWidth.toFloat()

    // The effect is keyed on currentTime, so each write restarts it and forms a polling loop. With
    // a constant key it would tick only once. For example, a 3600 s span over 720 px gives 5 s per
    // pixel, so the bar refreshes every 5 s; any interval rounding below 1 s still waits a whole
    // second.
    LaunchedEffect(currentTime) {
        delay(maxOf(1, updateInterval.roundToInt()) * 1000L)
        currentTime = Instant.now()
    }

    // For example, a span of 0 to 3600 with 900 s elapsed gives 0.25, which fills 180 of 720 px.
    val progress: Float = (durationLeft / completeDuration.toFloat()).coerceIn(0f, 1f)

    Box(
        modifier = Modifier
            .width(with(LocalDensity.current) { (maxWidth * progress).toDp() })
            .fillMaxHeight()
            .background(Color.White),
    )

    // This is called on every recomposition, passing true only once the polled time reaches
    // endTime.
    if (postId != null) {
        HandleRevealing(currentTime >= endTime, postId)
    }
}

@Composable
fun NFTThumbnail(
    backgroundColor: Color,
    overlay: (@Composable BoxScope.(color: Color) -> Unit)? = null,
    asset: @Composable (assetModifier: Modifier) -> Unit,
    description: @Composable ColumnScope.() -> Unit,
) {
    // The card's width-to-height ratio is fixed, so its height follows from the width the parent
    // grid gives it.
    Column(
        modifier = Modifier
            .aspectRatio(0.69709545f)
            .background(backgroundColor)
            .padding(4.dp),
    ) {
        // The overlay is composed after the asset inside the same Box, so it draws on top and can
        // align itself with BoxScope.
        Box {
            // The asset must apply this modifier to get the rounded top corners and its square
            // shape.
            asset(
                Modifier
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .aspectRatio(1f)
                    .fillMaxWidth(),
            )
            // The overlay receives the card colour so badges can match it.
            overlay?.invoke(this, backgroundColor)
        }
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            description()
        }
    }
}

@Composable
fun ItemThumbnail(item: NftCreationGalleryItem) {
    NFTThumbnail(
        backgroundColor = item.backgroundColor,
        overlay = { color ->
            if (item.uiPricing is Availability.SoldOut) {
                Text(
                    "Sold Out",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp)
                        .clip(AppShapes.small)
                        .background(color)
                        .padding(8.dp),
                    style = AppTypography.label,
                )
            } else if (item.uiNiftyRole == CardKind.Wildcard) {
                MysteryBoxIcon()
                val endTime = item.revealDate?.toInstant()
                // Without a reveal date, the mystery box icon is shown with no progress bar.
                if (endTime != null) {
                    // No postId is passed here, so HandleRevealing is never called from gallery
                    // thumbnails.
                    RevealProgress(item.createdAt.toInstant(), endTime)
                }
            }
        },
        asset = { assetModifier ->
            GalleryItem(item.baseGalleryItem, assetModifier)
        },
        description = {
            ColumnSpacer()
            Text(
                item.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTypography.title,
            )
            ColumnSpacer()
            editionsText(item)
            ColumnSpacer()
        },
    )
}

@Composable
fun editionsText(item: NftCreationGalleryItem) {
    val resources = LocalContext.current.resources
    val availability = item.uiPricing
    // The text is recomputed only when item changes, so the resources captured above are read only
    // at that time.
    val text = remember(item) {
        when {
            availability is Availability.SoldOut -> "Sold Out"
            // Unlimited editions show a sold count when bestGuessEditionsCount is known, and
            // otherwise show "Editions TBD".
            EditionLimit.isUnlimited(item.editionsCount) -> item.bestGuessEditionsCount?.let { count ->
                resources.getQuantityString(R.plurals.editions_sold, count, count)
            } ?: "Editions TBD"
            // A Wildcard's remaining editions take priority over the total editionsCount.
            item.remainingWildcardEditions != null -> {
                val editions = item.remainingWildcardEditions!!.toInt()
                resources.getQuantityString(R.plurals.editions, editions, editions)
            }
            else -> {
                resources.getQuantityString(R.plurals.editions, item.editionsCount, item.editionsCount)
            }
        }
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val price = when (availability) {
            is Availability.Discounted -> LanroLio.toPriceLabel(availability.discountedPriceInCents)
            is Availability.Regular -> LanroLio.toPriceLabel(availability.original)
            is Availability.SoldOut -> LanroLio.toPriceLabel(availability.original)
            is Availability.SoldOutWithResells -> LanroLio.toPriceLabel(availability.resellPrice)
            // No price is shown for NotResellable, and canResell() below decides whether a separator
            // is needed.
            else -> AnnotatedString("")
        }
        EthText(price, FontWeight.SemiBold, FontSize.xs, BackgroundStyle.OnDominantColor)

        // When the editions text is empty, only the price is shown.
        if (text.isNotEmpty()) {
            // Separator between the price and the editions count
            if (availability.canResell()) {
                Text(
                    "\u00b7",
                    modifier = Modifier.padding(horizontal = 2.dp),
                    style = AppTypography.body(AppColors.secondaryText),
                )
            }
            Text(text, style = AppTypography.body(AppColors.secondaryText))
        }
    }
}

@Composable
fun BoxScope.RevealProgress(startTime: Instant, endTime: Instant, postId: PostId? = null) {
    // Builds the track: 8 dp tall, lifted 8 dp off the bottom, inset 8 dp on each side, rounded
    // and tinted. The white fill drawn inside it is clipped to this shape.
    BoxWithConstraints(
        modifier = Modifier
            .padding(bottom = 8.dp)
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(8.dp)
            .padding(horizontal = 8.dp)
            .clip(AppShapes.rounded)
            .background(Color(0xFF981963)),
    ) {
        // The clock is checked only when this composes. Once AutoRefreshingProgress is running, it
        // detects the end time by polling.
        if (Instant.now() > endTime) {
            // Past the end time, the bar is drawn full instead of computing a ratio.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(Color.White),
            )
            if (postId != null) {
                HandleRevealing(true, postId)
            }
        } else {
            AutoRefreshingProgress(startTime, endTime, postId)
        }
    }
}

@Composable
fun BoxScope.MysteryBoxIcon() {
    // The icon sits in the same top-end corner as the Sold Out badge, but ItemThumbnail never
    // shows both.
    Icon(
        painterResource(R.drawable.ic_mystery_box_fill),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(8.dp)
            .size(24.dp),
        tint = Color.White,
    )
}
