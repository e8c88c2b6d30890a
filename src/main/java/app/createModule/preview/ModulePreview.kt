/*
 * Turns the assets that carry video data into video items and renders the module's preview content
 * inside a video players container with the feed id "preview". Locals.DefaultFalseLocal is
 * provided as true for everything drawn beneath.
 */
package app.createModule.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.feed2.VideoItem
import app.feed2.VideoPlayersContainer
import app.state2.Locals

@Composable
fun ModulePreview(
    module: ModuleType,
    widthDp: Float,
    assets: List<PotentialAsset>,
    onClick: (() -> Unit)? = null,
) {
    // Recomputed only when the assets list changes. The index is the asset's position in the full
    // list, so images leave gaps: [image, video] yields one VideoItem with index 1.
    val videoItems = remember(assets) {
        assets.mapIndexedNotNull { index, asset ->
            asset.videoData?.let {
                VideoItem(
                    index = index,
                    videoUri = asset.uri,
                    hasAudio = it.hasAudio,
                )
            }
        }
    }

    CompositionLocalProvider(
        Locals.DefaultFalseLocal provides true,
    ) {
        VideoPlayersContainer(
            videoItems = videoItems,
            feedId = "preview",
            showPlaceholderWhenCached = false,
        ) {
            ModulePreviewContent(widthDp, onClick, module, assets)
        }
    }
}
