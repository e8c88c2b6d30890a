/*
 * Menu actions a comment offers, each carrying the command to run.
 */
package app.comments.ui

import app.state2.ReportAction

sealed class CommentAction {
    data class Report(val command: ReportAction.ReportComment) : CommentAction()

    data class Delete(val command: DeleteCommentCommand) : CommentAction()
}
