package app.state2

/**
 * Fetches the post by id, then opens its preview once fetched.
 */
suspend fun PushNotificationsHandler.syncPost(postId: String) {
    val entityUrl = EntityUrl.GetPostUrl(postId)
    commentsRepository.fetch(url = entityUrl).collect(SyncPostCollector(handler = this, postId = postId))
}
