package app.dorneRel.screen

import app.feed3.updatePost
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.CropTarget.PathCopier
import app.state2.applyCrop
import com.welnenia.apiClient.models.Post

class SetPostAction(val post: Post): Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The PathCopier crop is applied first, then the post is updated in that result.
        return state.applyCrop(PathCopier).updatePost(post)
    }
}
