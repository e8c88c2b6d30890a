package app.feed2

import androidx.compose.runtime.Composable
import app.domain.PhotoLayout
import app.ui.slider.PostAssetPager
import app.ui.slider.assetModuleDefaults
import app.ui.slider.findAsset
import app.ui.slider.showPostAssets

/**
 * A post's module: a before/after module shows its two assets split, a module of several assets
 * pages through them, a single asset shows alone (its local file while it uploads).
 */
@Composable
fun ModuleView(item: FeedItem) {
    val assets = item.post.module.assets.orEmpty()
    when {
        item.post.module.layout == PhotoLayout.beforeAfter -> showPostAssets(item.post, item.fallbackAssets)
        assets.size > 1 -> PostAssetPager(item.post, item.fallbackAssets)
        else -> {
            val asset = assets.firstOrNull()
            assetModuleDefaults(0, asset, item.fallbackAssets.findAsset(asset))
        }
    }
}
