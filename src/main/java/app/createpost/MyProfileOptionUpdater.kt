package app.createpost

import app.state2.EntityId
import app.state2.ProfileData
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

/**
 * A missing profile stays None. forceHome adds the post at the front of recentPosts if it is absent;
 * otherwise recentPosts are untouched. The action's addToHome does the same for featuredContent, and
 * when it is false the post is removed from that list. A null list is treated as empty only when
 * adding.
 */
class MyProfileOptionUpdater(val forceHome: Boolean, val postId: EntityId.PostId, val action: UpdatePostAction) : Function1<Option<ProfileData>, Option<ProfileData>> {
    override fun invoke(myProfileOption: Option<ProfileData>): Option<ProfileData> {
        return when (myProfileOption) {
            is None -> myProfileOption
            is Some -> {
                val profile = myProfileOption.value
                val posts = if(forceHome) {
                    if(profile.recentPosts.orEmpty().any { it.uuid == postId.uuid }) profile.recentPosts else listOf(postId) + profile.recentPosts.orEmpty()
                } else profile.recentPosts
                val postsWithReplies = if(action.addToHome) {
                    if(profile.featuredContent.orEmpty().any { it.uuid == postId.uuid }) profile.featuredContent else listOf(postId) + profile.featuredContent.orEmpty()
                } else profile.featuredContent?.filter { it.uuid != postId.uuid }
                Some(
                    profile.copy(
                        recentPosts = posts,
                        featuredContent = postsWithReplies
                    )
                )
            }
        }
    }
}
