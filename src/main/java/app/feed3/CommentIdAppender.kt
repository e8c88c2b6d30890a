package app.feed3

import ne.M0

/**
 * Adds commentId to the list, creating a one-item list when it is absent.
 */
class CommentIdAppender(private val commentId: String) :
    (g5.c_2<ol.c_2<String>>) -> g5.c_2<ol.c_2<String>> {
    /**
     * Nothing checks whether commentId is already present, so it can appear twice.
     */
    override fun invoke(maybeListOfCommentIds: g5.c_2<ol.c_2<String>>) =
        g5.d_2(
            when (maybeListOfCommentIds) {
                is g5.b_2 -> M0(commentId)
                is g5.d_2 -> maybeListOfCommentIds.a.add(commentId)
            },
        )
}
