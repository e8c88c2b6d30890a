/*
 * Picks a full-size preview layout for the given assets according to the module type. Single
 * previews only the first item. The other handled types pass the whole list to a pager, item row
 * or slider composable wrapped in a Box.
 */
package app.createpost

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.createModule.preview.ModuleType
import app.createModule.preview.PotentialAsset
import app.profile.PotentialAssetPreview
import app.ui.slider.AssetItems
import app.ui.slider.AssetPager
import app.ui.slider.PreviewSlider
import app.ui.slider.showAssetPager

@Composable
fun TagsContent(
    state: ModuleType,
    tags: List<PotentialAsset>
) {
    // One fillMaxSize modifier is shared by every branch, so each preview takes the full available
    // space.
    val modifier = Modifier.fillMaxSize()
    when(state) {
        ModuleType.Single -> {
            // An empty list shows nothing for Single instead of an empty box.
            tags.firstOrNull()?.let {
                PotentialAssetPreview(
                    potentialAsset = it,
                    modifier = modifier
                )
            }
        }
        ModuleType.Evolution -> Box(modifier) {
            AssetPager(tags)
        }
        // BeforeAfter uses showAssetPager, while Evolution uses AssetPager, even though both
        // receive the same list.
        ModuleType.BeforeAfter -> Box(modifier) {
            showAssetPager(tags)
        }
        ModuleType.Duo -> Box(modifier) {
            AssetItems(tags)
        }
        ModuleType.Slider -> Box(modifier) {
            PreviewSlider(tags)
        }
        // Panorama still fills the available space with an empty box. Unmatched values render
        // nothing at all.
        ModuleType.Panorama -> Box(modifier) { }
        else -> { }
    }
}
