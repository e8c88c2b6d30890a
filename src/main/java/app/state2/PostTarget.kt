package app.state2

/**
 * Common view of notifications that point at one post.
 */
interface PostTarget {

    val postId: String
}
