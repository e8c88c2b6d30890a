/*
 * Applies a follow to the stored profiles as a pure step from one AppState to the next. It reads
 * the viewed profile and the logged user from the given state, then makes up to two edits through
 * lenses. Each edit is guarded by a membership check by uuid, so applying it again leaves the
 * state unchanged. Both edits build on stateNew, so the second edit starts from the result of the
 * first.
 */
package app.profile

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppData
import app.state2.AppState
import app.state2.UiProfilePublic
import app.state2.appData
import app.state2.followees
import app.state2.followeesCount
import app.state2.profileAt
import app.state2.profiles

/**
 * The optimistic side of a follow, the reverse of [UnfollowAction]: the profile joins my followees
 * and I join its followers, each count rising with its list. A second apply changes nothing.
 */
class FollowAction(
    private val profileId: String
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Following a profile that is not in the store, or having no logged user, throws instead
        // of returning a state.
        val profile = state.appData.profiles[profileId] ?: throw IllegalStateException()
        val me = state.loggedUser ?: throw IllegalStateException()
        var stateNew: AppState = state
        // A null followees list counts as not following, so the profile is appended and the
        // followee count goes up by one.
        if (me.followees?.any { it.uuid == profile.nano.uuid } != true) {
            stateNew = (AppState.appData + AppData.profiles).modify(stateNew) { profiles ->
                profileAt(me.nano.uuid).modify(profiles) { entry ->
                    entry
                        .map { UiProfilePublic.followees.modify(it) { followees -> followees + profile.nano } }
                        .map { UiProfilePublic.followeesCount.modify(it) { count -> count + 1 } }
                }
            }
        }
        // The follower side is edited only when my uuid is missing from the profile's followers; a
        // null list counts as missing.
        if (profile.followers?.any { it.uuid == me.nano.uuid } != true) {
            stateNew = (AppState.appData + AppData.profiles).modify(stateNew) { profiles ->
                profileAt(profile.nano.uuid).modify(profiles, OptionLensSetter(me))
            }
        }
        return stateNew
    }
}
