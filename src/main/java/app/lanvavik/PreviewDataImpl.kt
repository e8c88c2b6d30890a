/*
 * PreviewData for feed items; its toString labels the output as PreviewData.
 */
package app.lanvavik

import app.feed2.FeedItem

data class PreviewDataImpl(
    override val posts: List<FeedItem>,
    override val startingPosition: Int
) : PreviewData<FeedItem> {
    override fun toString() = "PreviewData(posts=$posts, startingPosition=$startingPosition)"
}
