package app.deletepost

import app.api.PostApi
import app.feed.FeedMediatorSet
import app.state2.WelneniaStore
import app.state2.DeleteCommand

class DeletePostThunk(
    val store: WelneniaStore, val postsApi: PostApi, val pagingInvalidator: FeedMediatorSet,
) {
    companion object {
        fun dispatchDeleteResult(thunk: DeletePostThunk, input: DeleteCommand) {
            // Only a plain delete (no NFT mode) removes the post and refreshes feed paging; burning
            // unsold editions keeps the post and just clears the delete state.
            if (input.optionalNftMode == null) {
                thunk.store.dispatch(DeletePostAction(input.postId))
                thunk.pagingInvalidator.refresh()
            } else {
                thunk.store.dispatch(ClearDeleteStateAction())
            }
        }
    }
}
