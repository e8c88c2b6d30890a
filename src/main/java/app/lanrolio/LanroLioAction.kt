/*
 * Primary banner action: the collect source, the optional collected NFT id and the target post.
 */
package app.lanrolio

import app.state2.EntityId
import app.state2.NftId

data class LanroLioAction(
    val type: CollectSource,
    val nftId: NftId?,
    val postId: EntityId.PostId,
)
