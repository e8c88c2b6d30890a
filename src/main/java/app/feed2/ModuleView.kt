/*
 * Chooses how a post's module is drawn from its layout value. The fallback assets stored on the
 * FeedItem go to every asset composable that takes them.
 */
package app.feed2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.domain.PhotoLayout
import app.ui.slider.PostAssetPager
import app.ui.slider.PostAssetsPager
import app.ui.slider.PostAssetsSection
import app.ui.slider.PostSlider
import app.ui.slider.showPostAssets
import app.ui.post.PostAssetImage

/**
 * A post's module, drawn as its layout shows it: one asset alone (its local file while it
 * uploads), before/after split by a handle, an evolution faded along a knob, two assets side by side,
 * a gallery sliding sideways under its "1 / n" label, or a panorama scrolled under its position bar;
 * another layout shows its name.
 */
@Composable
fun ModuleView(item: FeedItem) {
    val post = item.post
    // The match is on the layout alone. Only the panorama composable is given the post without the
    // fallback map. A layout with no branch still draws something: its name as text.
    when (val layout = post.module.layout) {
        PhotoLayout.single -> PostAssetsSection(post, item.fallbackAssets)
        PhotoLayout.beforeAfter -> showPostAssets(post, item.fallbackAssets)
        PhotoLayout.evolution -> PostAssetPager(post, item.fallbackAssets)
        PhotoLayout.doubleHorizontal -> PostAssetsPager(post, item.fallbackAssets)
        PhotoLayout.slider -> PostSlider(post, item.fallbackAssets)
        PhotoLayout.panorama -> PostAssetImage(post)
        else -> Text(layout.toString())
    }
}
