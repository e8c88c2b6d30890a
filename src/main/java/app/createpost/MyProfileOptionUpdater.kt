package app.createpost

import app.state2.EntityId
import app.state2.ProfileData
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

/**
 * A missing profile stays None. forceHome adds the post at the front of posts if it is absent;
 * otherwise posts are untouched. The action's addToHome does the same for postsWithReplies, and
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
                    if(profile.posts.orEmpty().any { it.uuid == postId.uuid }) profile.posts else listOf(postId) + profile.posts.orEmpty()
                } else profile.posts
                val postsWithReplies = if(action.addToHome) {
                    if(profile.postsWithReplies.orEmpty().any { it.uuid == postId.uuid }) profile.postsWithReplies else listOf(postId) + profile.postsWithReplies.orEmpty()
                } else profile.postsWithReplies?.filter { it.uuid != postId.uuid }
                Some(
                    profile.copy(
                        posts = posts,
                        postsWithReplies = postsWithReplies
                    )
                )
            }
        }
    }
}
