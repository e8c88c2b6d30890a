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
            // Only mode 0 removes the post and refreshes feed paging; any other value just clears
            // the delete state.
            if (input.optionalNftMode == 0) {
                thunk.store.dispatch(DeletePostAction(input.post))
                thunk.pagingInvalidator.refresh()
            } else {
                thunk.store.dispatch(ClearDeleteStateAction())
            }
        }
    }
}
