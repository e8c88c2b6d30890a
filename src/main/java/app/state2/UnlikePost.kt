package app.state2

import app.injection.AppStateMiddleware
import arrow.core.None
import arrow.core.Some

data class UnlikePost @JvmOverloads constructor(val uuid: EntityId.PostId) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val lens = postNftsLens(uuid)
        // A missing post stays None, so nothing is created. A found post loses one like and its
        // liked flag.
        return lens.modify(state) { maybePost ->
            when (maybePost) {
                is None -> maybePost
                is Some -> {
                    val likedPost = Post.likeInfo.modify(maybePost.value, DecrementLikeCount)
                    Some(likedPost)
                }
            }
        }
    }
}
