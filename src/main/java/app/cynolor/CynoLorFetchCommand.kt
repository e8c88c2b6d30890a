package app.cynolor

import app.state2.EntityId.PostId
import app.state2.NftId

/**
 * Either id may be null; equality compares all three fields.
 */
data class CynoLorFetchCommand(
    val postId: PostId? = null,
    val nftId: NftId? = null,
    /**
     * Part of equality, so a new value makes an otherwise equal command distinct.
     * 0 is the default value.
     */
    val generation: Int = 0,
)
