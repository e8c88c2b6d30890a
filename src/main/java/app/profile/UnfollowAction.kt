/*
 * A reducer action that applies an unfollow of the given profile by the logged-in user before the
 * server confirms it. It removes the profile from the user's followees and lowers their followee
 * count. It also removes the user from the profile's followers and lowers that follower count.
 * Each change happens only when the relation is present in the state.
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
import app.state2.followers
import app.state2.followersCount
import app.state2.profileAt
import app.state2.profiles

public class UnfollowAction(
    private val profileId: String
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // If the profile is not in the state or no user is logged in, this throws
        // IllegalStateException with no message.
        val profile = state.appData.profiles[profileId] ?: throw IllegalStateException()
        val me = state.loggedUser ?: throw IllegalStateException()
        // be optimistic that the api call will succeed;
        var stateNew: AppState = state
        // This guard stops a repeated unfollow from lowering the count twice. A null followees
        // list counts as not following.
        if (me.followees?.any { it.uuid == profile.nano.uuid } == true) {
            // Drop the profile from my followees and lower my followee count
            stateNew = (AppState.appData + AppData.profiles).modify(stateNew) { profiles ->
                profileAt(me.nano.uuid).modify(profiles) { entry ->
                    entry
                        .map {
                            UiProfilePublic.followees.modify(it) { followees ->
                                followees.filter { followee -> followee.uuid != profile.nano.uuid }
                            }
                        }
                        .map { UiProfilePublic.followeesCount.modify(it) { count -> count - 1 } }
                }
            }
        }

        // The check reads the profile from the original state, while the edit builds on stateNew,
        // so both updates are kept. A null followers list skips the update.
        if (profile.followers?.any { it.uuid == me.nano.uuid } == true) {
            stateNew = (AppState.appData + AppData.profiles).modify(stateNew) { profiles ->
                profileAt(profile.nano.uuid).modify(profiles) { entry ->
                    entry
                        .map { UiProfilePublic.followers.modify(it, RemoveFollowerFilter(me)) }
                        .map { UiProfilePublic.followersCount.modify(it) { count -> count - 1 } }
                }
            }
        }

        return stateNew
    }
}
