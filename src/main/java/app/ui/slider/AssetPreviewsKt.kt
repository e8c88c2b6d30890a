/*
 * Stacks two indexed contents in one box with a split between them, for before/after comparisons
 * of assets, crops and bitmaps. Each entry point measures its width in pixels, builds a
 * ComplexOffset of width, split fraction and split pixel position, and passes it to
 * showSplitSlider. The split is animated in showAssetPager, fixed at half in showCropPreview and
 * showBitmapCrop, and dragged in showContentBox, which the other two entry points reuse.
 */
package app.ui.slider

import android.graphics.Bitmap
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.createModule.preview.PotentialAsset
import app.crop.editor.EditableAsset
import app.crop.editor.MediaItem
import app.cropEditor.CropSource
import app.imageviewer.CroppedAsset
import app.state2.UiPost
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.Crop
import kotlin.math.roundToInt

/**
 * Sweeps the split across the full width with no user input, passing each index to the content
 * built by SliderItemLambda.
 */
@Composable
fun showAssetPager(assets: List<PotentialAsset>) {
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        val maxWidthPx = with(LocalDensity.current) { maxWidth.toPx() }
        val infiniteTransition = rememberInfiniteTransition()
        val floatConverter = remember {
            TwoWayConverter<Float, AnimationVector1D>(
                { AnimationVector1D(it) },
                { it.value }
            )
        }
        // Runs from 0 to 1 in 2000 ms with linear easing, then back, forever; at 1000 px wide a
        // value of 0.25 puts the split at 250 px.
        val animFloat by infiniteTransition.animateValue(
            initialValue = 0f,
            targetValue = 1f,
            typeConverter = floatConverter,
            animationSpec = infiniteRepeatable(
                animation = tween(2000, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            )
        )
        showSplitSlider(
            ComplexOffset(
                maxWidthPx,
                animFloat,
                animFloat * maxWidthPx
            ),
            content = { SliderItemLambda(assets)(it) }
        )
    }
}

@Composable
fun BoxScope.EditModuleBeforeAfter(
    assets:          List<MediaItem>,
    handlesCropping: CropSource,
    offset:          IntSize
) {
    // getOrNull leaves a side empty when there are fewer than two items, instead of throwing.
    showContentBox { it ->
        assets.getOrNull(it)?.let { asset ->
            EditableAsset(
                idx             = it,
                asset,
                handlesCropping = handlesCropping,
                size            = offset
            )
        }
    }
}

/**
 * Shows thumbnail URLs of the first two assets under one crop; a null or short list, or a missing
 * format, passes a null URL to CroppedAsset.
 */
@Composable
fun showCropPreview(
    assets: List<Asset>?,
    crop: Crop?,
    modifier: Modifier
) {
    BoxWithConstraints(modifier) {
    val parentWidthPx =  with(LocalDensity.current) { maxWidth.toPx() }
    // The split is fixed at half, so 400 px wide gives fraction 0.5 and position 200 px; nothing
    // updates it.
    val default = ComplexOffset(
        parentWidthPx,
        0.5f,
        parentWidthPx * 0.5f
    )
        showSplitSlider(
            default,
            Modifier.fillMaxWidth(1f),
            content = { index ->
                CroppedAsset(assets?.getOrNull(index)?.formats?.thumb360?.downloadUrl, crop, Modifier.fillMaxSize())
            }
        )
    }
}

/**
 * Adds a horizontally draggable handle over showSplitSlider; content receives 0 or 1 for the two
 * sides.
 */
@Composable
fun showContentBox(
    modifier: Modifier = Modifier,
    content: @Composable (Int) -> Unit
) {
    BoxWithConstraints(modifier.fillMaxWidth()) {
    val parentWidthPx =  with(LocalDensity.current) { maxWidth.toPx() }
    val default = ComplexOffset(
        parentWidthPx,
        0.5f,
        parentWidthPx * 0.5f
    )
    // Remembered without keys, so the half-way start comes from the first measured width only, and
    // drags survive recomposition.
    val sliderState = remember { mutableStateOf(default) }
    showSplitSlider(
        sliderState.value,
        Modifier.fillMaxWidth(1f),
        content
    )
    // draggable handle that moves the split position horizontally
    Box(
        Modifier
            .offset { IntOffset(sliderState.value.draggedPixels.roundToInt(), 0) }
            .align(Alignment.CenterStart)
            .dragHandleStyle()
            .draggable(
                state = rememberDraggableState { delta ->
                    val draggedPixels = (sliderState.value.draggedPixels + delta).coerceIn(0f, parentWidthPx)
                    // Adds the delta to the old position and clamps to the width before
                    // recomputing the fraction: at 1000 px wide from 500 px, +600 stops at 1000 px
                    // (fraction 1.0) and -700 at 0 px (fraction 0.0).
                    sliderState.value = ComplexOffset(
                        parentWidthPx,
                        draggedPixels / parentWidthPx,
                        draggedPixels
                    )
                },
                orientation = Orientation.Horizontal
            )
    ) {
        DragHandle()
    }
  }
}

@Composable
fun showBitmapCrop(
    bitmaps:         List<Bitmap?>,
    crop:            Crop,
    modifier:        Modifier
) {
    BoxWithConstraints(modifier) {
        val parentWidthPx =  with(LocalDensity.current) { maxWidth.toPx() }
        val default = ComplexOffset(
            parentWidthPx,
            0.5f,
            parentWidthPx * 0.5f
        )
        // BitmapPreviewContent builds the per-index drawing from the bitmaps and crop; the split
        // stays at half.
        showSplitSlider(
            default,
            Modifier.fillMaxWidth(1f),
            { BitmapPreviewContent(
                bitmaps,
                crop,
            )(it) }
        )
    }
}

@Composable
fun showPostAssets(
    post:            UiPost,
    fallbackAssets:  Map<String, PotentialAsset>
) {
    val assetList = post.module.assets
    showContentBox { it ->
        val asset = assetList?.getOrNull(it)
        // The asset is null when the module's list is null or too short; it is still passed to
        // fallbackAssets.findAsset.
        assetModuleDefaults(
            index = it,
            asset,
            fallbackAssets.findAsset(asset)
        )
    }
}

/**
 * Callers own the ComplexOffset and must keep its two values consistent, because clipping reads
 * only ratio and the overlay reads only draggedPixels.
 */
@Composable
fun showSplitSlider(
    sliderState: ComplexOffset,
    modifier: Modifier = Modifier,
    content: @Composable (Int) -> Unit
) {
    Box(modifier) {
        // Drawn first, so content(1) lies over it; both clip shapes come from the same fraction.
        Box(
            Modifier
                .fillMaxSize()
                .clip(LeadingClipLambda(sliderState.ratio))
        ) {
            content(0)
        }
        Box(
            Modifier
                .fillMaxSize()
                .clip(TrailingClipLambda(sliderState.ratio))
        ) {
            content(1)
        }
        // A 20% black layer the size of the box, shifted right by draggedPixels so it starts at
        // the split, drawn above both contents.
        Box(
            Modifier
                .offset { IntOffset(sliderState.draggedPixels.roundToInt(), 0) }
                .graphicsLayer(ElevationLayerBlock())
                .background(Color(0f, 0f, 0f, 0.2f))
                .matchParentSize()
        )
    }
}
