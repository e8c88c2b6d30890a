/*
 * Shared contract for types that expose the id of a comment they refer to.
 */
package app.state2

interface CommentTarget {

    val commentId: String
}
