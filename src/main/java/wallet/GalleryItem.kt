/*
 * Models a gallery entry as a sealed type with two cases that share a title, a creator handle, a
 * code-protection flag, a price, a currency and a post id. The created case wraps a ModulePost and
 * a creation time, and its price and currency may be missing. The collected case requires both and
 * adds an NFT id, an edition number, and optional asset and blockchain links.
 */
package wallet

import app.state2.EntityId.PostId
import app.state2.NftId
import app.pager.ModulePost
import app.domain.BlockchainUrl
import app.domain.Currency2 as Currency
import org.threeten.bp.OffsetDateTime as DateTime

sealed class GalleryItem {
    abstract val nftTitle: String
    abstract val creatorsHandle: String
    abstract val isCodeProtected: Boolean
    /**
     * Nullable here because CreatedItem may lack a currency, while CollectedItem narrows the type
     * to non-null.
     */
    abstract val currency: Currency?
    abstract val price: Long?
    abstract val postId: PostId

    data class CreatedItem(
        val baseGalleryItem: ModulePost,
        override val nftTitle: String,
        override val creatorsHandle: String,
        override val isCodeProtected: Boolean,
        override val currency: Currency?,
        override val price: Long?,
        override val postId: PostId,
        val createdAt: DateTime
    ) : GalleryItem()

    data class CollectedItem(
        val assetUrl: String?,
        override val nftTitle: String,
        override val creatorsHandle: String,
        override val currency: Currency,
        override val price: Long,
        override val isCodeProtected: Boolean = false,
        val nftId: NftId,
        val blockchainUrl: BlockchainUrl?,
        val edition: Int,
        override val postId: PostId
    ) : GalleryItem()

}
