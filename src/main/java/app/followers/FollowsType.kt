/*
 * Picks the list shown first; its ordinal 0 or 1 is the tab index.
 */
package app.followers

enum class FollowsType {
    Followers,
    Followings
}
