package app.api

import com.welnenia.apiClient.models.PublicNFTRepostMini

/**
 * The id a repost is keyed by: the uuid of the post it reposts.
 */
fun PublicNFTRepostMini.uuid(): String = postUUID
