/*
 * A (Unit) -> Unit side effect that ignores its argument and dispatches
 * DeleteCommentMiddleware(command) to the thunk's store.
 */
package app.comments.ui

class DeleteCommentCallback(
    private val thunk: DeleteCommentThunk,
    private val command: DeleteCommentCommand,
) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        thunk.store.dispatch(DeleteCommentMiddleware(command))
    }
}
