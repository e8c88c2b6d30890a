package com.welnenia.apiClient.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The signed-in user's unread count, from u/me/num-unread.
 */
@JsonClass(generateAdapter = true)
data class NumUnreadResponse(
    @Json(name = "num_unread")
    val numUnread: Int = 0
)
