package app.state2

import app.injection.AppStateMiddleware

data class UnlikePost @JvmOverloads constructor(val uuid: EntityId.PostId) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // A missing post is left out, so nothing is created. A found post loses one like and its
        // liked flag.
        val posts = state.appData.posts
        val post = posts[uuid] ?: return state
        return state.copy(appData = state.appData.copy(posts = posts.put(uuid, post.copy(likes = post.likes?.let(DecrementLikeCount)))))
    }
}
