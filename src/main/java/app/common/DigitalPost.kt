package app.common

import app.posts.isNftPost
import app.state2.UiPost

/** A digital post is an NFT post: one that offers an NFT or was minted as one. */
fun UiPost.isDigital(): Boolean = isNftPost(this)
