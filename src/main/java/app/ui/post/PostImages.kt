/*
 * Shows a post's image in a full-size box where the image fills the width and scrolls vertically.
 * When the image is taller than the box, a pill-shaped indicator sits at the bottom center. A
 * white thumb inside it moves from left to right as the scroll goes from top to bottom.
 */
package app.ui.post

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.state2.UiPost
import app.ui.common.AppColors
import app.ui.common.AppColors2
import app.ui.common.proximaNovaFamily as ProximaNova
import app.ui.image.RemoteImage as NetworkImage

/**
 * Nothing is shown when the post has no assets or any link in this chain is null.
 */
@Composable
fun PostAssetImage(post: UiPost) {
    // Show the image of the post's first asset, if there is one
    post.module.assets?.firstOrNull()?.formats?.panorama?.downloadUrl?.let { url ->
        PostImageContent(url)
    }
}

@Composable
fun PostImageContent(imageUrl: String) {
    // The scroll state is shared by the image's scroll modifier and the indicator, so the
    // indicator follows the image.
    val scrollState = rememberScrollState()
    Box(Modifier.fillMaxSize()) {
        NetworkImage(
            imageUrl,
            Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.TopCenter),
            contentScale = ContentScale.FillWidth,
        )
        // Reading these states during composition recomposes this block on every scroll step.
        val maxScroll = scrollState.maxValue
        val scroll = scrollState.value
        // maxValue is zero when the image fits without scrolling; the check also avoids dividing
        // by zero.
        if (maxScroll != 0) {
            // Indicator showing how far the image has been scrolled.
            val ratio = scroll.toFloat() / maxScroll
            val shape = CircleShape
            val barWidth = 67.dp
            val barHeight = 8.dp
            val barPadding = 2.dp
            val font = ProximaNova
            // The bar is 67dp wide and 8dp plus 2dp of padding on each side tall, so 12dp in all.
            Box(
                Modifier
                    .padding(16.dp)
                    .size(barWidth, barHeight + barPadding * 2)
                    .align(Alignment.BottomCenter)
                    .clip(shape)
                    .border(1.dp, AppColors.Border, shape)
                    .background(AppColors2.Tint25)
            ) {
                val thumbWidth = 14.dp
                // The thumb travels 67 - 14 - 4 = 49dp, starting 2dp in. A ratio of 0 puts it at
                // 2dp, 0.5 at 26.5dp, and 1 at 51dp. At 51dp its right edge sits 2dp from the
                // bar's end.
                Box(
                    Modifier
                        .align(Alignment.CenterStart)
                        .offset(x = (barWidth - thumbWidth - barPadding * 2) * ratio + barPadding)
                        .size(thumbWidth, barHeight)
                        .clip(shape)
                        .background(Color.White)
                )
            }
        }
    }
}
