package app.nft.purchase

import app.domain.MediaType
import app.state2.UiPost

/**
 * Resolves the download URL for a post based on its first asset and that asset's type.
 *
 * Returns the full1080 file's URL for images and the video file's URL for videos.
 */
object DownloadUrlResolver { fun resolveDownloadUrl(post: UiPost): String? = app.nft.purchase.resolveDownloadUrl(post) }

fun resolveDownloadUrl(post: UiPost): String? {
    val module = post.module
    // Only the first asset counts; with no assets, no kind or no matching format, the result is
    // null.
    val asset = module.assets?.firstOrNull() ?: return null
    return when (asset.kind) {
        null -> null
        MediaType.image -> asset.formats?.full1080
        MediaType.video -> asset.formats?.video
    }?.downloadUrl
}
