package app.state2

import app.injection.AppStateMiddleware
import com.welnenia.apiClient.models.LikeInfo

class LikePost(
    val uuid: PostId
) : Action {
    override fun toString() =
        "LikePost(" +
                "uuid=$uuid" +
                ")"

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val posts = state.appData.posts
        val post = posts[uuid] ?: return state
        return state.copy(appData = state.appData.copy(posts = posts.put(uuid, LikePostMaybePostUpdater(post))))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LikePost) return false

        if (uuid != other.uuid) return false

        return true
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }

    /**
     * Flips the viewer's like and moves the count with it; a post with no like info becomes liked
     * once. A post that is not loaded is left out, so liking it does nothing.
     */
    object LikePostMaybePostUpdater : (UiPost) -> UiPost {
        override fun invoke(post: UiPost): UiPost {
            val likes = post.likes ?: return post.copy(likes = LikeInfo(count = 1, liked = true))
            return post.copy(likes = LikeInfo(count = likes.count + if (likes.liked) -1 else 1, liked = !likes.liked))
        }
    }
}
