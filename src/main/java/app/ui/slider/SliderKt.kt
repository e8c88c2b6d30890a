/*
 * Horizontal Compose sliders for media assets. AssetSlider and PostSlider pass their items to
 * ScrollableSlider and LazySliderWithLabel, which size each item with SliderConfig.create from the
 * available width and give the resulting anchors to their fling behaviors. LazySliderWithLabel
 * works out an "n / total" label by placing the lazy list's scroll position among those anchors.
 * PreviewSlider animates a fraction from 0 to 1 and back forever, and SliderTicks turns that
 * fraction into a horizontal offset for a row of items.
 */
package app.ui.slider

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.createModule.preview.PotentialAsset
import app.crop.editor.EditableAsset
import app.crop.editor.MediaItem
import app.cropEditor.CropSource
import app.feed2.fallbackAspectRatio
import app.state2.UiPost
import app.ui.common.AppColors
import app.ui.common.ProximaNovaFonts
import app.ui.common.FontSize

@Composable
fun AssetSlider(itemWidth: Float, assets: List<MediaItem>, handlesCropping: CropSource) {
    // All items share this one flag. A tap on any item sets it to true, which swaps every item's
    // tap overlay for a white border. EditableAsset's callback sets it back to false.
    var isHandlingCropping = remember { mutableStateOf(false)}
    ScrollableSlider(
        assets.size, itemWidth = itemWidth,
    ) { i: Int, size: IntSize, modifier: Modifier ->
        Box(modifier) {
            EditableAsset(
                i,
                assets[i],
                handlesCropping,
                size
            ) { isHandlingCropping.value = false }
            // The overlay is declared after EditableAsset, so it is drawn on top of it and covers
            // it through matchParentSize. While the flag is false, the overlay catches the tap.
            if(isHandlingCropping.value) {
                Box(Modifier.matchParentSize().border(2.dp, Color.White))
            } else Box(Modifier.matchParentSize().pointerInput(Unit) {
                detectTapGestures { isHandlingCropping.value = true }
            })
        }
    }
}

@Composable
fun LazySliderWithLabel(
    count: Int,
    itemWidth: Float,
    lazyListState: LazyListState = rememberLazyListState(),
    showLabel: Boolean = true,
    content: @Composable (Int, Modifier) -> Unit
) {
    BoxWithConstraints {
        // This is called inside BoxWithConstraints so that maxWidth is the width actually
        // available to the slider.
        val result = SliderConfig.create(maxWidth, itemWidth, LocalDensity.current, count)
        val scrollState = result.anchors

        Box {
            val fling = remember { AnchoredFlingBehavior(lazyListState, scrollState) }

            LazyRow(
                Modifier.fillMaxSize(1f),
                state = lazyListState,
                flingBehavior = fling
            ) {
                items(count) { i ->
                    content(i, Modifier.width(result.itemWidth).height(result.itemHeight))
                }
            }

            if (showLabel) {
                // Turns the first visible index and its pixel offset into one position on the same
                // scale as the anchors.
                val newPosition = scrollState.anchorPosition(
                    lazyListState.firstVisibleItemIndex,
                    lazyListState.firstVisibleItemScrollOffset
                )

                // current is the last anchor at or before the position, or the first anchor if
                // none is. next is the first anchor after it, or the last anchor, so at the end
                // next equals current.
                val current = scrollState.anchors.lastOrNull { it <= newPosition }
                    ?: scrollState.anchors.first()

                val next = scrollState.anchors.firstOrNull { it > newPosition }
                    ?: scrollState.anchors.last()

                // The +1 keeps the divisor nonzero when next equals current. For example, with
                // current 0, next 300 and position 150, the ratio is 150/301, just under one half,
                // so the label still shows the current item.
                val fraction = (newPosition - current) / (next - current + 1)

                // The anchor's index is 0-based, so the label adds 1, or 2 once the list is past
                // the midpoint.
                val currentId = scrollState.anchors.indexOf(current);

                // past the halfway point the label already shows the next item
                val label = if (fraction < 0.5f) {
                    "${currentId + 1} / ${scrollState.anchors.count()}"
                } else {
                    "${currentId + 2} / ${scrollState.anchors.count()}"
                }

                SliderLabel(label)
            }
        }
    }
}

@Composable
fun ScrollableSlider(
    count: Int,
    itemWidth: Float,
    content: @Composable (Int, IntSize, Modifier) -> Unit
) {
    BoxWithConstraints {
        val scrollState = rememberScrollState()
        val result = SliderConfig.create(maxWidth, itemWidth, LocalDensity.current, count)
        // The item width in pixels is truncated to an Int for the fling behavior.
        val itemWidthPx = result.itemWidthPx.toInt()
        val anchors = result.anchors

        // Remembered with the width, item width and count as keys, so size or anchor changes
        // create a new fling behavior.
        val fling = remember(maxWidth, itemWidth, count) {
            ScrollSliderFlingBehavior(
                itemWidthPx,
                scrollState,
                anchors,
            )
        }

        Row(
            modifier = Modifier
                .horizontalScroll(
                    scrollState,
                    flingBehavior = fling,
                )
        ) {
            // Every item is composed at once in a plain Row, unlike the LazyRow above.
            for (i in 0..<count)
                content(
                    i,
                    result.itemSizePx,
                    Modifier.width(result.itemWidth).height(result.itemHeight)
                )
        }
    }
}


@Composable
fun SliderTicks(
    count: Int,
    itemWidth: Float,
    content: @Composable (Int, Modifier) -> Unit
) {
    BoxWithConstraints {
        val wd = maxWidth.value
        // Each item is 95% of the width. Dividing by 0.95 again makes the height equal the full
        // width.
        val itemSizeDp = wd * 0.95f
        val itemHeightDp = itemSizeDp / 0.95f

        val startItem = if (count == 1) 0f else wd * itemWidth * (1 - 0.95f)
        // Here itemWidth is a 0 to 1 fraction, not a size. With width 400, count 3 and fraction 1,
        // the items are 380, startItem is 400·1·0.05 = 20, and the offset is −760 + 20 = −740. The
        // last item then starts 20dp from the left. At fraction 0 the offset is 0, so the first
        // item is shown.
        val offset = (count - 1) * itemSizeDp * itemWidth * -1 + startItem

        // With unbounded wrapContentWidth, the row can be wider than the box, so items shifted off
        // screen keep their full width.
        Row(Modifier.offset(offset.dp, 0.dp).wrapContentWidth(Alignment.Start, unbounded = true)) {
            for (i in 0..<count)
                content(i, Modifier.width(itemSizeDp.dp).height(itemHeightDp.dp))
        }
    }
}

@Composable
fun PostSlider(post: UiPost, fallbackAssets: Map<String, PotentialAsset>) {
    val assetCount: Int? = post.module.assets?.size
    // The first asset's full1080 width divided by its height gives the ratio, which becomes the
    // slider's item width. fallbackAspectRatio is used when that format is missing.
    val aspectRatio: Float? = post.module.assets?.firstOrNull()?.formats?.full1080?.let { it.width.toFloat() / it.height.toFloat() } ?: fallbackAspectRatio(post.module, fallbackAssets)
    // Nothing is drawn unless both the asset count and the ratio are known.
    if(assetCount != null && aspectRatio != null) {
        LazySliderWithLabel(assetCount, aspectRatio) { i, modifier ->
            Box(modifier) {
                // getOrNull returns null instead of throwing when i is past the end of the asset
                // list.
                val asset = post.module.assets?.getOrNull(i)
                assetModuleDefaults(i, asset, fallbackAssets.findAsset(asset))
            }
        }
    }
}

@Composable
fun PreviewSlider(assets: List<PotentialAsset>) {
    // Keying on assets resets the value to 0 for a new list. The LaunchedEffect, keyed the same
    // way, then restarts the animation.
    val previewWidth = remember(assets) { Animatable(0f) }

    LaunchedEffect(assets) {
        // Each direction takes 2000 ms per asset. With 3 assets, the value goes from 0 to 1 in 6
        // s, then back over another 6 s.
        previewWidth.animateTo(
            1f,
            infiniteRepeatable(tween(assets.size * 2000, easing = LinearEasing), RepeatMode.Reverse)
        )
    }

    SliderTicks(assets.size, previewWidth.value) { i, modifier ->
        assetPreview(i, assets[i], modifier)
    }
}

@Composable
fun BoxScope.SliderLabel(text: String) {
    // 50 here is a percent, so the corners form a pill shape.
    var shape = RoundedCornerShape(50)
    Box(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(16.dp)
            .clip(shape)
            .border(1.dp, AppColors.labelBorder, shape)
            .background(AppColors.labelBackground)
            .padding(bottom = 8.dp)
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = FontSize.xs.sizeSp,
            fontWeight = FontWeight.Bold,
            fontFamily = ProximaNovaFonts.proximaNovaFamily,
        )
    }
}
