package app.state2

class LikePost(
    val uuid: PostId
) : Action {
    override fun toString() =
        "LikePost(" +
                "uuid=$uuid" +
                ")"

    override fun apply(state: AppState, reducer: AppStateMiddleware) =
        NftApiLenses
            .postNftsLens(uuid)
            .modify(
                state,
                LikePostMaybePostUpdater
            )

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
     * Flips the viewer's like: a known value is inverted and an unknown (null) one becomes liked.
     * An Unset post is returned unchanged, so liking a post that is not loaded does nothing.
     */
    object LikePostMaybePostUpdater :
        (MaybeCommentIds) -> MaybeCommentIds {
        override fun invoke(
            maybePost: MaybeCommentIds
        ): MaybeCommentIds =
            when (maybePost) {
                is Unset -> maybePost
                is Set2<UiPost> -> maybePost.a.let { post ->
                    Set2(
                        LensFunctions(
                            MaybeViewable.valueA,
                            MaybeViewable.valueLens
                        )
                            .modify(post) { post ->
                                post.viewerHasLiked?.let {
                                    // Both branches produce Unviewed, whatever state the previous
                                    // value carried.
                                    Viewable.Unviewed(!it.value)
                                } ?: Viewable.Unviewed(true)
                            }
                    )
                }
            }
    }
}
