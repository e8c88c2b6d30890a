/*
 * Holds the root store and comment API that the delete runner and callback share.
 */
package app.comments.ui

import app.api.CommentApi
import app.state2.WelneniaStore as RootStore

class DeleteCommentThunk(
    val store: RootStore,
    val api: CommentApi,
)
