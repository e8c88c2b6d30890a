/*
 * Represents a post either as a local one that carries its assets, module type and optional
 * gallery crop, or as a remote one. Both expose a post, an icon and a thumbnail layout.
 */
package app.pager

import app.createModule.preview.ModuleType
import app.createModule.preview.PotentialAsset
import app.state2.ThumbnailLayout
import app.state2.UiPost
import com.welnenia.apiClient.models.Crop

sealed class ModulePost {
    abstract val post: UiPost?
    abstract val icon: Int
    abstract val layout: ThumbnailLayout

    data class LocalPost(
        override val layout: ThumbnailLayout,
        val galleryCrop: Crop?,
        val moduleType: ModuleType,
        val assets: List<PotentialAsset>,
        override val post: UiPost?,
        override val icon: Int
    ) : ModulePost()

    data class RemotePost(override val post: UiPost, override val icon: Int) : ModulePost() {
        override val layout: ThumbnailLayout
            get() = when (post.gallerySpan) {
                1 -> ThumbnailLayout.Single
                2 -> ThumbnailLayout.Landscape
                4 -> ThumbnailLayout.Featured
                else -> ThumbnailLayout.Single
            }
    }
}
