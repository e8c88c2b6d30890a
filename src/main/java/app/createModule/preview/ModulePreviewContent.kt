/*
 * Draws a square box widthDp wide, clipped and bordered with BorderShape and given onClick through
 * withOptionalClick. The module type then decides which asset view fills the box.
 */
package app.createModule.preview

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import app.ui.common.AppColors
import app.ui.slider.AssetItems
import app.ui.slider.AssetPager
import app.ui.slider.AssetPreview
import app.ui.slider.PreviewSlider
import app.ui.slider.showAssetPager
import app.ui.modifier.withOptionalClick

@Composable
fun ModulePreviewContent(
    widthDp: Float,
    onClick: (() -> Unit)?,
    module: ModuleType,
    assets: List<PotentialAsset>,
) {
    Box(
        modifier = Modifier.size(widthDp.dp)
            .clip(BorderShape)
            .border(1.dp, AppColors.border, BorderShape)
            .withOptionalClick(onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Each branch gets the whole assets list, except Single, which takes only the first asset.
        when (module) {
            // Single draws a preview of the first asset, and nothing for an empty list.
            ModuleType.Single -> assets.firstOrNull()?.let { AssetPreview(it) }

            ModuleType.Evolution -> AssetPager(assets)

            // BeforeAfter goes through showAssetPager, while Evolution calls AssetPager directly.
            ModuleType.BeforeAfter -> showAssetPager(assets)

            ModuleType.Duo -> AssetItems(assets)

            ModuleType.Slider -> PreviewSlider(assets)

            // Panorama draws nothing, so only the empty bordered box shows.
            ModuleType.Panorama -> Unit
        }
    }
}
