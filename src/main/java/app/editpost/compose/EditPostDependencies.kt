/*
 * Bundles the post API, the store and the feed mediator set that the edit-post publish flow reads.
 */
package app.editpost.compose

import app.api.PostApi
import app.feed.FeedMediatorSet
import app.state2.WelneniaStore

class EditPostDependencies(
    val postsApi: PostApi,
    val store: WelneniaStore,
    val pagingInvalidator: FeedMediatorSet,
)
