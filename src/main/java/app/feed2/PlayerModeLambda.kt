/*
 * Composable that chooses how a post's assets are shown from the value of parent.post.mode, with
 * one slider or asset composable for each PhotoLayout case it lists. The composer and changed
 * arguments are not read.
 */
package app.feed2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.domain.PhotoLayout
import app.ui.slider.PostAssetsPager
import app.ui.slider.PostAssetsSection
import app.ui.slider.PostAssetPager
import app.ui.slider.PostSlider
import app.ui.slider.showPostAssets

class PlayerModeLambda(private val parent: FeedItemState) : Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer?, changed: Int) {
        // Panorama is the only case that passes the post without the assets.
        when (parent.post.mode.value) {
            PhotoLayout.single -> PostAssetsSection(parent.post, parent.assets)
            PhotoLayout.beforeAfter -> showPostAssets(parent.post, parent.assets)
            PhotoLayout.evolution -> PostAssetPager(parent.post, parent.assets)
            PhotoLayout.panorama -> PostAssetImage(parent.post)
            PhotoLayout.doubleHorizontal -> PostAssetsPager(parent.post, parent.assets)
            PhotoLayout.slider -> PostSlider(parent.post, parent.assets)
            else -> {
                // Any layout without its own branch renders the mode value's toString as plain
                // text.
                Text(parent.post.mode.value!!.toString())
            }
        }
    }

}
