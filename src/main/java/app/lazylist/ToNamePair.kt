/*
 * Maps a two-post row to a NamePair. The left post's uuid becomes the name, and the right post's
 * uuid becomes the uuid, or null when the row has no right item.
 */
package app.lazylist

import app.explore.ui.SingleItemLeftToRightUiModel
import app.profile.NftCreationGalleryItem

internal object ToNamePair : (SingleItemLeftToRightUiModel<NftCreationGalleryItem, NftCreationGalleryItem>) -> NamePair {
    override fun invoke(it: SingleItemLeftToRightUiModel<NftCreationGalleryItem, NftCreationGalleryItem>): NamePair =
        NamePair(
            name = it.leftItem.postId.uuid,
            uuid = it.rightItem?.postId?.uuid
        )
}
