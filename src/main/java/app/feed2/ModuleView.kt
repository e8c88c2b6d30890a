package app.feed2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.state2.Locals
import app.ui.slider.assetModuleDefaults
import app.ui.slider.findAsset
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

/**
 * A post's module: a single asset shows alone (its local file while it uploads); a module of
 * several assets pages through them sideways, and only the page in view plays its video.
 */
@Composable
fun ModuleView(item: FeedItem) {
    val assets = item.post.module.assets.orEmpty()
    if (assets.size <= 1) {
        val asset = assets.firstOrNull()
        assetModuleDefaults(0, asset, item.fallbackAssets.findAsset(asset))
    } else {
        val pagerState = rememberPagerState()
        val active = Locals.DefaultFalseLocal.current
        HorizontalPager(count = assets.size, state = pagerState) { page ->
            CompositionLocalProvider(Locals.DefaultFalseLocal provides (active && pagerState.currentPage == page)) {
                assetModuleDefaults(page, assets[page], item.fallbackAssets.findAsset(assets[page]))
            }
        }
    }
}
