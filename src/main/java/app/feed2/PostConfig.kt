/*
 * Settings for a post page, with defaults for a page opened without any.
 */
package app.feed2

/**
 * How a post page is shown: the list its posts come from, whether it is the page in view, and
 * whether it offers following the author.
 */
data class PostConfig(
    val origin: PostOrigin? = null,
    val isActive: Boolean = false,
    val handlesFollowing: Boolean = true,
)

/**
 * The list a post pager was opened from. An owner's list lets a repost page load the posts around
 * it from that owner.
 */
sealed class PostOrigin {
    /**
     * Carries the uuid of the profile whose list the pager came from.
     */
    data class Owner(val ownerUuid: String) : PostOrigin()
}
