/*
 * Unlikes a post by dispatching UnlikePost to the app state store first, then calling the likes
 * API with its uuid.
 */
package app.feed2

import app.state2.UnlikePost
import com.welnenia.ui.feed.FeedItemViewModel
import app.state2.EntityId.PostId

internal object UnlikePostCoroutine {
    suspend operator fun invoke(vm: FeedItemViewModel, postId: PostId) {
        vm.appStateStore.dispatch(UnlikePost(postId))
        vm.likesApi.unlikePost(postId.uuid)
    }
}
