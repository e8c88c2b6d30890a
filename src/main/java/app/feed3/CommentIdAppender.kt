/*
 * Adds one comment id to the end of an optional list, starting a list when none exists.
 */
package app.feed3

import kotlinx.collections.immutable.persistentListOf

class CommentIdAppender(private val commentId: String) :
    (arrow.core.Option<kotlinx.collections.immutable.PersistentList<String>>) -> arrow.core.Option<kotlinx.collections.immutable.PersistentList<String>> {
    /**
     * The result is always Some. Some([x]) becomes Some([x, commentId]). Duplicates are not
     * checked.
     */
    override fun invoke(maybeListOfCommentIds: arrow.core.Option<kotlinx.collections.immutable.PersistentList<String>>) =
        arrow.core.Some(
            when (maybeListOfCommentIds) {
                is arrow.core.None -> persistentListOf(commentId)
                is arrow.core.Some -> maybeListOfCommentIds.value.add(commentId)
            },
        )
}
