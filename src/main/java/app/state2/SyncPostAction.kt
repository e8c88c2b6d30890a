/*
 * Fetches the post through commentsRepository and hands each result to SyncPostCollector.
 */
package app.state2

suspend fun PushNotificationsHandler.syncPost(postId: String) {
    commentsRepository.run(EntityId.PostId(postId)).collect(SyncPostCollector(handler = this, postId = postId))
}
