/*
 * Each report variant carries one identifier, and only posts use the typed EntityId.PostId.
 */
package app.state2

/**
 * Things a user can report.
 */
sealed class ReportAction {

    data class ReportUser(val userUUID: String): ReportAction()
    data class ReportPost(val postId: EntityId.PostId): ReportAction()
    data class ReportComment(val commentId: String): ReportAction()
}
