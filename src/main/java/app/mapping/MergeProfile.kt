/*
 * Merges a freshly fetched public profile into the cached UI profile, so a partial response does
 * not wipe the lists already cached.
 */
package app.mapping

import app.state2.UiProfilePublic
import com.welnenia.apiClient.models.ProfilePublic

/**
 * A fetched [profile] over the cached one: the fetched fields win, the lists it leaves out keep the
 * cached values, and a profile once fully fetched stays so.
 */
fun mergeProfile(existing: UiProfilePublic?, profile: ProfilePublic, isFullyFetched: Boolean): UiProfilePublic {
    // The flag is ORed with the cached one: a partial fetch after a full one still gives true.
    val fresh = UiProfilePublic.fromPublicProfile(profile, isFullyFetched || existing?.isFullyFetched == true)
    if (existing == null) return fresh
    // recentPosts and featuredContent test the raw response field for null, while followees and
    // followers test the mapped value.
    return fresh.copy(
        recentPosts = if (profile.recentPosts == null) existing.recentPosts else fresh.recentPosts,
        featuredContent = if (profile.featuredContent == null) existing.featuredContent else fresh.featuredContent,
        followees = fresh.followees ?: existing.followees,
        followers = fresh.followers ?: existing.followers,
    )
}
