/*
 * Where a module preview's image URL comes from; the URL is worked out again on each read.
 */
package app.media

import app.state2.UiPost

/**
 * Where a module preview takes its image from.
 */
sealed class PreviewSource {
    abstract val url: String?

    /** The asset at index of a published post; null when the post has no such asset. */
    data class FromPost(val post: UiPost, val index: Int) : PreviewSource() {
        // The URL is also null when the module has no assets, no formats or no thumb360, not only
        // when the index is out of range.
        override val url: String?
            get() = post.module.assets?.getOrNull(index)?.formats?.thumb360?.downloadUrl
    }
}
