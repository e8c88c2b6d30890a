/*
 * Shows a crop editor for the profile asset currently held in the view model's state, over a
 * background that animates toward that asset's dominant color. The preview begins as a video item
 * when the asset has video data and becomes an image item once its bitmap loads. That bitmap and
 * the asset's crop feed a dominant color calculation whose result is dispatched back. The
 * toolbar's buttons dispatch either a close action or PotentialAssetReducer, and AssetPreview
 * picks the frame shape and the editor to show.
 */
package app.profile.asset

import android.graphics.Bitmap
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.common.AppColors2
import app.crop.editor.ImageCropEditor
import app.crop.editor.MediaItem
import app.crop.editor.VideoCropEditor
import app.editprofile.ProfileImageSource
import app.state2.CalculatedDominantColor
import app.state2.PotentialAssetReducer
import app.state2.CloseEditorAction
import app.state2.CompositeLensHolder
import app.state2.Locals
import app.ui.asset.calculateDominantColor as CropDominantColor
import app.ui.asset.loadBitmaps as LoadBitmaps
import app.ui.asset.toBitmapRequests
import app.ui.toolbar.Cancel
import app.ui.toolbar.OkButton
import app.ui.toolbar.ToolbarTitle
import app.ui.toolbar.TopBarHeight
import com.welnenia.ui.editProfileAsset.EditProfileAssetViewModel

@Composable
fun BoxScope.PlayIconOverlay() {
    // matchParentSize takes the box's size without changing how the box is measured, and the 0.7
    // alpha makes the whole shade translucent.
    val overlayModifier = Modifier.matchParentSize().graphicsLayer(alpha = 0.7f)
    Canvas(
        modifier = overlayModifier,
        onDraw = OverlayCanvasDrawer
    )
}

@Composable
fun ColumnScope.DarkOverlayForVideo(color: Color) {
    // Two of these bands, one above and one below the preview, share the leftover height equally,
    // which centers the preview vertically.
    val baseModifier = Modifier.fillMaxWidth().weight(1f, fill = true)
    Box(
        modifier = baseModifier.background(color).zIndex(1f)
    )
}

@Composable
fun EditProfileAssetScreen(viewModel: EditProfileAssetViewModel = viewModel()) {
    // State
    val dispatcher = Locals.DispatcherLocal.current
    val state by viewModel.state.observeAsState()

    // Nothing is drawn while the state, the edited asset or its asset type is null.
    val profileAssetEdition = state ?: return
    val calculatedImage = profileAssetEdition.currentlyEdited ?: return
    val selectedAssetType = profileAssetEdition.whichAssetType ?: return
    val calculatedDominantColor = calculatedImage.dominantColorValue

    // Starts with the asset's video, if any; replaced by the image once its bitmap is loaded
    val selectedAsset = remember {
        // remember has no keys, so this starting value is computed only once; a later change to
        // calculatedImage does not reset it.
        mutableStateOf<MediaItem?>(
            listOf(calculatedImage).map { item ->
                val video = item.videoData
                if (video != null) {
                    MediaItem.VideoItem(item.uri, video)
                } else null
            }.firstOrNull()
        )
    }
    val asset = selectedAsset.value
    // The background animates to the new color whenever dominantColorValue changes, so a
    // dispatched color fades in rather than jumping.
    val backgroundColor by animateColorAsState(calculatedDominantColor)

    // Only requests with a source (a non-blank uri) are made; once one arrives, the preview switches from the
    // video to the image.
    val pendingBitmaps = listOf(calculatedImage).toBitmapRequests(null).filter { !it.isPlaceholder }
    LoadBitmaps(pendingBitmaps) { loaded, _ ->
        selectedAsset.value = MediaItem.ImageItem(loaded)
    }

    // Effects
    val crop = calculatedImage.crop
    val cropBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // With a null asset, no bitmap is loaded here and no dominant color is computed.
    if (asset != null) {
        if (asset is MediaItem.ImageItem) {
            cropBitmap.value = asset.bitmap
        } else {
            // For a video item, the bitmap requests are not filtered, unlike the ones above.
            LoadBitmaps(listOf(calculatedImage).toBitmapRequests(null)) { bitmap, _ ->
                cropBitmap.value = bitmap
            }
        }
    }
    val currentBitmap = cropBitmap.value
    // The color is computed only when both a bitmap and a crop exist, so an asset without a crop
    // never dispatches one.
    if (currentBitmap != null && crop != null) {
        CropDominantColor(currentBitmap, crop) { color ->
            dispatcher.dispatch(CalculatedDominantColor(color, CompositeLensHolder.lens))
        }
    }

    // The background comes before the inset paddings, so the color fills the whole screen,
    // including the status bar and navigation areas, while the content stays inset.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .composed(factory = ColorPlaceholderModifier)
            .composed(factory = ShimmerModifier)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The bands are shaded only in video mode and stay see-through for an image.
            val overlayColor = if (asset is MediaItem.VideoItem) {
                AppColors2.ScrimColor
            } else {
                Color.Transparent
            }
            DarkOverlayForVideo(overlayColor)
            if (asset != null) {
                Box {
                    AssetPreview(asset, selectedAssetType, viewModel)
                }
            }
            DarkOverlayForVideo(overlayColor)
        }
        // The toolbar is declared after the column, so it draws on top of the preview at the top
        // edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = TopBarHeight)
                .align(Alignment.TopCenter)
        ) {
            Cancel(onClick = { dispatcher.dispatch(CloseEditorAction) })
            ToolbarTitle("Choose your crop", false)
            OkButton(onClick = { dispatcher.dispatch(PotentialAssetReducer) })
        }
    }
}

@Composable
fun BoxScope.AssetPreview(
    asset: MediaItem,
    appAssetType: ProfileImageSource,
    viewModel: EditProfileAssetViewModel
) {
    val isAvatar = appAssetType is ProfileImageSource.Avatar
    // aspectRatio takes width over height, so a 1000 px wide cover frame is about 768 px tall,
    // while avatar and unset frames are square.
    val aspectRatio = when (appAssetType) {
        is ProfileImageSource.Avatar -> 1.0f
        is ProfileImageSource.Cover -> 1.3020834f
        ProfileImageSource.Unset -> 1.0f
    }
    val previewModifier = Modifier
        .align(Alignment.Center)
        .fillMaxWidth()
        .aspectRatio(aspectRatio)
        .border(1.dp, Color.White)

    Box(modifier = previewModifier) {
        when (asset) {
            is MediaItem.ImageItem -> {
                ImageCropEditor(asset.bitmap, 0, viewModel)
                // The round overlay is drawn only for avatars, and it sits above the image editor
                // because it is declared later.
                if (isAvatar) {
                    PlayIconOverlay()
                }
            }

            is MediaItem.VideoItem -> {
                // DefaultFalseLocal is set to true only inside the video editor's subtree.
                CompositionLocalProvider(Locals.DefaultFalseLocal provides true) {
                    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                        VideoCropEditor(asset, viewModel)
                    }
                }
            }

            else -> Unit
        }
    }
}
