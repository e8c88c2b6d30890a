package app.state2

import app.api.CommentApi

/**
 * Holds the store and comment API together as one value.
 */
class ApiBundle(
    val store: WelneniaStore,
    val commentsApi: CommentApi
)
