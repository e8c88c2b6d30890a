/*
 * Refreshes a post's repostCount from the size of the listings entry stored under repostKey in the
 * given state.
 */
package app.feed3

import app.state2.AppState
import app.state2.EntityId.PostId
import app.state2.UiPost

class PostRepostCountSetter(
    private val post: AppState,
    private val repostKey: PostId,
) : (arrow.core.Option<UiPost>) -> arrow.core.Option<UiPost> {
    /**
     * An absent post stays None. If listings has no entry for repostKey, repostCount becomes null,
     * not zero.
     */
    override fun invoke(maybePost: arrow.core.Option<UiPost>) =
        when (maybePost) {
            is arrow.core.None -> maybePost
            is arrow.core.Some ->
                arrow.core.Some(
                    maybePost.a.copy(
                        repostCount =
                            post.appData.listings[repostKey]
                                ?.size,
                    ),
                )
        }
}
