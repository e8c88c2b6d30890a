package com.welnenia.apiClient.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The inbox page: the notifications, and the profiles, comments and posts they refer to. An
 * absent or null list reads as empty.
 */
@JsonClass(generateAdapter = true)
data class NotificationsResponse(
    @Json(name = "notifications")
    val notifications: List<NotificationPublic> = emptyList(),
    @Json(name = "profiles")
    val profiles: List<ProfilePublic> = emptyList(),
    @Json(name = "comments")
    val comments: List<CommentPublic> = emptyList(),
    @Json(name = "posts")
    val posts: List<Post> = emptyList()
)
