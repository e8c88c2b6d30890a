package app.feed3

import app.state2.AppState
import app.state2.EntityId.PostId
import app.state2.UiPost

/**
 * Recomputes repostCount from the size of the listings stored under repostKey.
 */
class PostRepostCountSetter(
    private val post: AppState,
    private val repostKey: PostId,
) : (g5.c_2<UiPost>) -> g5.c_2<UiPost> {
    /**
     * A g5.b_2 input is returned untouched. repostCount becomes null when listings has no
     * repostKey entry.
     */
    override fun invoke(maybePost: g5.c_2<UiPost>) =
        when (maybePost) {
            is g5.b_2 -> maybePost
            is g5.d_2 ->
                g5.d_2(
                    maybePost.a.copy(
                        repostCount =
                            post.appData.listings[repostKey]
                                ?.size,
                    ),
                )
        }
}
