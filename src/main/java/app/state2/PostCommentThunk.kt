/*
 * Holds a store and a comment API together; it declares no behavior.
 */
package app.state2

import app.api.CommentApi

class PostCommentThunk(
    val store: WelneniaStore,
    val commentsApi: CommentApi
)
