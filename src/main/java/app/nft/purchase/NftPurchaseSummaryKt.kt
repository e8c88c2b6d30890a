/*
 * Renders the post-purchase summary screen. summaryScreen observes the view model's uiState and,
 * once it holds a value, passes the post key and ui model to summaryContent. summaryContent lays
 * out a top bar, a scrolling area with the media preview and a title, and a bottom row of actions.
 * Those actions send navigation through the dispatcher taken from Locals. primaryButton and
 * secondaryButton share their shape and minimum height and differ only in fill and text colour.
 */
package app.nft.purchase

import android.os.Build

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import app.crop.editor.DpSize
import app.crop.editor.cropAspectRatio
import app.crop.editor.fitToRatio

import app.createModule.preview.PotentialAsset

import app.cynolor.assetSoundBox

import app.ui.common.AppColors2
import app.ui.common.AppShapes
import app.ui.common.AppTextStyles
import app.ui.common.HorizontalSpacer
import app.ui.common.VerticalSpacer

import app.state2.Locals
import app.state2.NavigateTo
import app.state2.EntityId.PostId

import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.AssetFile
import com.welnenia.ui.nftPurchaseSummary.NFTPurchaseSummaryViewModel

import app.navigation.routes.Route

import app.state2.NavigateTo as ScreenAction
import app.ui.toolbar.TopBarLayout

/**
 * Passed in dp as the height bound to fitToRatio for every preview.
 */
private const val previewWidth: Float = 300F

/**
 * Caps, in dp, the width offered to fitToRatio when the media's aspect ratio is 1 or less.
 */
private const val previewHeight: Float = 180F

/**
 * Sizes the preview box from the media's aspect ratio and the available width, then draws the
 * asset inside a clipped, white-bordered box.
 */
@Composable
fun assetPreview(
    asset: Asset,
    cropped: PotentialAsset?,
    isVideo: Boolean,
) {
    BoxWithConstraints(
        Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        val availableWidth = this.maxWidth
        val size =
            remember(availableWidth, asset, cropped) {
                val fullFormat: AssetFile? = asset.formats?.full1080
                // The ratio comes from the full1080 format's width over height; without that
                // format it comes from the crop, and with neither it falls back to 1 (square).
                val aspectRatio =
                    fullFormat?.let { f -> f.width.toFloat() / f.height }
                        ?: cropped?.let { c -> c.cropAspectRatio(false) }
                        ?: 1f
                // Example: a 1920×1080 format gives about 1.78, so the full width with a 300dp
                // bound is used; a 0.75 crop on a 400dp-wide screen offers only 180dp of width.
                when {
                    aspectRatio > 1 -> fitToRatio(aspectRatio, DpSize(availableWidth, previewWidth.dp))

                    // Narrow or square media is capped to a smaller width.
                    else -> fitToRatio(aspectRatio, DpSize(availableWidth.coerceAtMost(previewHeight.dp), previewWidth.dp))
                }
            }

        // The box is clipped and bordered with the same shape, so the white border follows the
        // clipped outline.
        Box(
            Modifier
                .width(size.width)
                .height(size.height)
                .clip(AppShapes.previewShape)
                .border(2.dp, Color.White, AppShapes.previewShape)
        ) {
            // Receives the computed size so the asset is laid out at the box's dimensions.
            assetSoundBox(
                asset,
                cropped,
                size,
                2,
            )
            Crossfade(
                isVideo,
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 8.dp, end = 14.dp),
            ) { }
        }
    }
}

@Composable
fun congratulationsTitle() {
    Text(
        "Congratulations \uD83C\uDF89",
        style = AppTextStyles.defaultStyle,
    )
}

/**
 * Fills with the caller's colour and adds a 1dp surface-coloured outline; the 48dp minimum height
 * keeps short labels at full touch size.
 */
@Composable
fun secondaryButton(
    text: String,
    onClick: () -> Unit,
    color: Color,
    modifier: Modifier,
) {
    Button(
        onClick = onClick,
        border = BorderStroke(1.dp, AppColors2.surface),
        shape = RoundedCornerShape(16.dp),
        modifier = modifier.sizeIn(minHeight = 48.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = color),
        elevation = null,
    ) {
        Text(text, style = AppTextStyles.buttonStyle)
    }
}

@Composable
fun summaryScreen(model: NFTPurchaseSummaryViewModel = viewModel()) {
    val uiModelState = model.uiState.observeAsState()
    // Nothing is drawn until the LiveData has posted a value, because observeAsState starts at
    // null.
    uiModelState.value?.let { uiModel ->
        summaryContent(model.postKey, uiModel)
    }
}

@Composable
fun summaryContent(
    postId: PostId,
    uiModel: NFTPurchaseSummaryUiModel,
) {
    val dispatcher = Locals.DispatcherLocal.current
    // Starts true and is never set in this code, so the preview always gets isVideo true and the
    // main button always shows "Next" and goes to NftEditRepost.
    val isPathActive by remember { mutableStateOf(true) }

    // The background is applied before the inset paddings, so the colour also fills the areas
    // under the system bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(uiModel.bgColor)
            .composedBorder()
            .composedBackground()
    ) {
        TopBarLayout({ }, { }, { })
        // Weight makes this scrolling area take all the height left over, which keeps the action
        // row pinned at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true)
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            assetPreview(uiModel.asset, uiModel.potentialAsset, isPathActive)
            VerticalSpacer()
            congratulationsTitle()
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors2.surface)
                .padding(16.dp)
        ) {
            // Share appears only when a download URI exists and the device runs Android 10 (Q) or
            // later.
            if (uiModel.downloadUri != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                secondaryButton(
                    text = "Share",
                    onClick = { dispatcher.dispatch(NavigateTo(Route.NftShare(postId))) },
                    color = uiModel.bgColor,
                    modifier = Modifier.weight(1f, true),
                )
                // The spacer sits inside the branch, so no gap is left when Share is hidden.
                HorizontalSpacer()
            }
            val text = if (isPathActive) "Next" else "See Collection"
            primaryButton(text, {
                when {
                    // ScreenAction is only an import alias of NavigateTo, so both branches send
                    // the same action type.
                    isPathActive -> dispatcher.dispatch(ScreenAction(Route.NftEditRepost(postId)))
                    else -> dispatcher.dispatch(ScreenAction(Route.NftCreationsPreview(postId, uiModel.buyerId)))
                }
            }, color = uiModel.bgColor, modifier = Modifier.weight(1f, true))
        }
    }
}

@Composable
fun primaryButton(
    text: String,
    onClick: () -> Unit,
    color: Color,
    modifier: Modifier,
) {
    // The fill is always white and the caller's colour goes to the text, the reverse of
    // secondaryButton.
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(16.dp),
        modifier = modifier.sizeIn(minHeight = 48.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
        border = null,
        elevation = null,
    ) {
        Text(text, style = AppTextStyles.coloredButtonStyle(color))
    }
}
