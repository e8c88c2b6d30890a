/*
 * Models selection choices as a sealed hierarchy in which every option has a nullable unlocked
 * flag. Full options hold loaded data, such as a profile's avatar and UUID, a public folder or a
 * gallery item, while placeholders hold only a folder or post id.
 */
package app.lazylist

import app.state2.EntityId
import app.state2.FolderId
import com.welnenia.apiClient.models.FolderPublic
import app.profile.NftCreationGalleryItem

sealed class SelectionOption {
    abstract val unlocked: Boolean?
    object NoneOption : SelectionOption() {
        // NoneOption fixes unlocked to false, never null.
        override val unlocked: Boolean? = false
    }
    data class AnyOfMyNfts(
        val avatarDownloadUrl: String?,
        val profileUUID: String,
        override val unlocked: Boolean?
    ) : SelectionOption()
    data class AnyOfFolder(
        val folderPublic: FolderPublic,
        override val unlocked: Boolean?
    ) : SelectionOption()
    data class Post(
        val nftCreationGalleryItem: NftCreationGalleryItem,
        override val unlocked: Boolean?
    ) : SelectionOption()
    /**
     * Placeholders keep just the id, not the folder or post data.
     */
    data class FolderPlaceholder(val folderId: FolderId, override val unlocked: Boolean?) :
        SelectionOption()
    data class PostPlaceholder(val postId: EntityId.PostId, override val unlocked: Boolean?) :
        SelectionOption()

    /** The names the NFT page's pre-reqs section gives the post options. */
    typealias PostOption = Post
    /**
     * ByPostId is only another name for PostPlaceholder, not a separate type.
     */
    typealias ByPostId = PostPlaceholder
}
