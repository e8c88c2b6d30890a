/*
 * Cross-fades a stack of media pages, driven either by an endless timer or by a horizontal swipe
 * offset. computeFractions turns a position in 0..1 into one alpha per page, and FractionRow
 * overlays every page in one Box at that alpha. AssetPager feeds it a looping animated value.
 * AssetIndicatorPager derives the position from a SwipeableState's pixel offset over evenly spaced
 * anchors, and CroppableAssetPager and PostAssetPager supply its page content. PageIndicator draws
 * a track, one dot per anchor and a knob that drags that kind of state between anchors.
 */
package app.ui.slider

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.cropEditor.CropSource
import app.createModule.preview.PotentialAsset
import app.crop.editor.EditableAsset
import app.state2.UiPost
import app.crop.editor.MediaItem
import app.ui.common.AppColors2
import app.ui.common.SliderKnob
import app.ui.common.SliderKnobWidth
import app.ui.common.sliderKnob
import kotlin.math.roundToInt

@androidx.compose.runtime.Composable
fun AssetPager(assets: List<PotentialAsset>) {
    val count = assets.size
    // Progress rises linearly from 0 to 1 over count times two seconds, then restarts at 0; with 3
    // assets that is 6000 ms, each 0.5-wide page slot lasting 3000 ms.
    val transition = rememberInfiniteTransition()
    val progress = transition.animateValue(
        initialValue = 0f,
        targetValue = 1f,
        typeConverter = androidx.compose.runtime.remember {
            // Plain Float converter, remembered so one instance is reused across recompositions.
            TwoWayConverter<Float, AnimationVector1D>(
                convertToVector = { AnimationVector1D(it) },
                convertFromVector = { it.value },
            )
        },
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = count * 2000, easing = LinearEasing),
        ),
    )

    // Reading progress.value here recomposes the pager on each animation frame, so the alphas
    // follow the timer.
    FractionRow(
        list = computeFractions(count = count, position = progress.value),
        content = { pageIndex: Int, fraction: Float ->
            val asset = assets.getOrNull(pageIndex)
            if (asset != null) {
                assetPreview(
                    index = pageIndex,
                    asset = asset,
                    modifier = Modifier.fillMaxSize().alpha(fraction),
                )
            }
        },
    )
}

@androidx.compose.runtime.Composable
fun CroppableAssetPager(
    assets: List<MediaItem>,
    handlesCropping: CropSource,
    radius: IntSize,
) {
    AssetIndicatorPager(
        count = assets.size,
        content = { pageIndex: Int, fraction: Float ->
            val asset = assets.getOrNull(pageIndex)
            if (asset != null) {
                // Pages with any visible fraction get zIndex 1, so a fully faded page later in the
                // list is not stacked over the one being shown.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(fraction)
                        .zIndex(if (fraction > 0f) 1f else 0f),
                ) {
                    EditableAsset(
                        idx = pageIndex,
                        asset = asset,
                        handlesCropping = handlesCropping,
                        size = radius,
                    )
                }
            }
        },
    )
}

@OptIn(ExperimentalMaterialApi::class)
@androidx.compose.runtime.Composable
fun AssetIndicatorPager(
    count: Int,
    modifier: androidx.compose.ui.Modifier = Modifier,
    content: @androidx.compose.runtime.Composable (pageIndex: Int, fraction: Float) -> Unit,
) {
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        val widthPx = LocalDensity.current.run { maxWidth.toPx() }
        val density = LocalDensity.current
        // Distance between two page anchors: the knob travels the width left after the knob and both side paddings.
        val step = (widthPx - with(density) { SliderKnobWidth.toPx() } - with(density) { itemSpacing.toPx() } * 2) / (count - 1).coerceAtLeast(1)
        // Anchors map pixel offsets to page indices: at density 1 with 400 px width, a 48 px knob,
        // 16 px spacing and 5 pages, step is (400 - 48 - 32) / 4 = 80, giving anchors 0, 80, 160,
        // 240 and 320.
        val anchors = mutableMapOf<Float, Int>()
        (0 until count).forEachIndexed { index, page ->
            anchors[index * step] = page
        }
        val swipeableState = rememberSwipeableState(initialValue = 0)

        val maxOffset = (count - 1) * step
        // The raw offset may be NaN or overshoot the ends, so it is clamped to 0..maxOffset before
        // becoming a fraction.
        var offset = swipeableState.offset.value
        if (offset.isNaN() || offset < 0f) {
            offset = 0f
        } else if (offset > maxOffset) {
            offset = maxOffset
        }
        // Offset 120 with maxOffset 320 gives position 0.375; with 5 pages, page 1 is fully shown
        // and page 2 sits at alpha 0.5. One page gives maxOffset 0, so position stays 0.
        val fractions = computeFractions(count = count, position = if (maxOffset > 0f) offset / maxOffset else 0f)
        FractionRow(list = fractions, content = content)
        // Composed after the pages, so whatever SliderLambda returns sits above them; it receives
        // the same anchors and state that produce the fractions.
        SliderLambda(this, anchors, swipeableState)()
    }
}

@androidx.compose.runtime.Composable
fun PostAssetPager(
    post: UiPost,
    fallbackAssets: kotlin.collections.Map<kotlin.String, PotentialAsset>,
) {
    // Renders nothing when the post's module has no asset list.
    val assetList = post.module.assets ?: return
    val count = assetList.size

    AssetIndicatorPager(
        count = count,
        content = { pageIndex: Int, fraction: Float ->
            Box(modifier = Modifier.fillMaxSize().alpha(fraction)) {
                val asset = assetList.getOrNull(pageIndex)
                assetModuleDefaults(
                    index = pageIndex,
                    asset = asset,
                    assets = fallbackAssets.findAsset(asset),
                )
            }
        },
    )
}

@androidx.compose.runtime.Composable
fun FractionRow(
    list: kotlin.collections.List<kotlin.Float>,
    content: @androidx.compose.runtime.Composable (pageIndex: Int, fraction: Float) -> Unit,
) {
    // Every page shares the same spot, so later indices are drawn over earlier ones and alpha
    // alone decides what is seen.
    Box {
        list.forEachIndexed { index, fraction ->
            content(index, fraction)
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@androidx.compose.runtime.Composable
fun BoxScope.PageIndicator(
    assets: kotlin.collections.Map<kotlin.Float, kotlin.Int>,
    state: SwipeableState<Int>,
) {
    // Padding by itemSpacing on both sides matches the width AssetIndicatorPager subtracts, so the
    // last anchor plus the knob width reaches the padded right edge. FractionalThreshold(0.5f)
    // lets a released drag settle on the neighbour it passed the midpoint towards.
    Box(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .fillMaxWidth()
            .padding(itemSpacing)
            .swipeable(
                state = state,
                anchors = assets,
                orientation = Orientation.Horizontal,
                thresholds = { _, _ -> FractionalThreshold(0.5f) },
            ),
    ) {
        val trackShape = CircleShape
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .align(Alignment.Center)
                .clip(trackShape)
                .border(1.dp, AppColors2.borderColor, trackShape)
                .background(AppColors2.trackColor),
        )
        val dotSize = 4.dp
        // With a 48 px knob and a 4 px dot, the shift adds 22 px to each anchor.
        for (anchor in assets.keys) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset {
                        // Center the dot under the knob resting at this anchor.
                        IntOffset((anchor + (SliderKnobWidth - dotSize).toPx() / 2).roundToInt(), 0)
                    }
                    .size(dotSize)
                    .clip(CircleShape)
                    .background(Color.White),
            )
        }
        // The offset lambda reads state.offset during placement, so dragging moves the knob
        // without recomposing this block.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset { IntOffset(state.offset.value.roundToInt(), 0) }
                .sliderKnob(),
            contentAlignment = Alignment.Center,
        ) {
            SliderKnob()
        }
    }
}

// The page whose slot contains the position is fully shown; the following page
// fades in while the position moves from the previous slot towards it.
fun computeFractions(
    count: kotlin.Int,
    position: kotlin.Float,
): kotlin.collections.List<kotlin.Float> {
    // With 3 pages step is 0.5, giving slots [0, 0.5), [0.5, 1) and [1, 1.5); fewer than two pages
    // fall back to a step of 1.
    val step = 1f / (count - 1).coerceAtLeast(1)
    val result = ArrayList<Float>()

    repeat(count) { index ->
        val start = index * step
        // Slots are half-open, so a boundary position belongs to the later page; at position 1
        // with 3 pages only the last page gets 1.
        val isCurrent = position >= start && position < (index + 1) * step
        val previousStart = (index - 1) * step
        // This range never overlaps isCurrent, so at most one branch matches per index.
        val isPrevious = position >= previousStart && position < start

        val fraction = when {
            isCurrent -> 1f
            // Position 0.25 with 3 pages gives page 1 0.25 / 0.5 = 0.5, while page 0 stays at 1
            // and page 2 at 0.
            isPrevious -> (position - previousStart) / step
            else -> 0f
        }

        result.add(fraction)
    }

    return result
}

/**
 * Used as the indicator's padding and subtracted twice when spacing anchors; both uses must agree
 * for the knob's travel to end at the last anchor.
 */
val itemSpacing = 16.dp
