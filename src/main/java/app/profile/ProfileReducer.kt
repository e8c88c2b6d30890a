/*
 * Merges an API profile into the app state's profile map and registers its recent and featured
 * posts. The secondary constructor sets showAll and isSelf to true. With isSelf and no incoming
 * recentPosts, the merged entry takes the logged user's recent posts. When the profile belongs to
 * the logged user, its feature flags are persisted and copied into nftsState.
 */
package app.profile

import app.feed3.updatePosts
import app.injection.AppStateMiddleware
import app.mapping.mergeProfile
import app.state2.Action
import app.state2.AppState
import com.welnenia.apiClient.models.ProfilePublic

class ProfileReducer(private val profile: ProfilePublic,
                     val showAll: Boolean,
                     private val isSelf: Boolean) : Action {

    constructor(profile: ProfilePublic) : this(
            profile,
            showAll = true,
            isSelf = true)

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val profileId = profile.uuid
        val recentPosts = state.loggedUser?.recentPosts
        // Example: a self update whose recentPosts is null copies state.loggedUser.recentPosts
        // into the merged entry, and that value is itself null when loggedUser is null.
        val shouldUpdateLogged = isSelf && profile.recentPosts == null
        val profiles = state.appData.profiles
        val merged = mergeProfile(profiles[profileId], profile, true)
        val merged2 = if (shouldUpdateLogged)
            merged.copy(recentPosts = recentPosts)
        else
            merged
        // Featured content items without a post are dropped by mapNotNull before updatePosts.
        var newState =
                state.copy(appData = state.appData.copy(profiles = profiles.put(profileId, merged2)))
                .updatePosts(profile.recentPosts)
                .updatePosts(profile.featuredContent?.mapNotNull { it.post })
        // Clear the full screen path of the current navigation
        if (showAll)
            // Without an authorized navigation (nobody logged in) there is no path to clear.
            newState = newState.copy(
                    authorizedNavigation = newState.authorizedNavigation?.copy(fullScreenPath = listOf())
            )

        // Update feature flags
        if (profile.uuid == state.loggedUserData?.userId) {
            // When featureFlags is null, every flag field set below becomes null, while the
            // balance is still copied.
            val flags = profile.featureFlags
            reducer.persistence.storeFeatureFlags(flags)
            // Writes the same flag values as persistence, plus the balance.
            newState = newState.copy(
                    nftsState = newState.nftsState.copy(
                            balance = profile.balances,
                            enabled = flags?.nftVisible,
                            flagPrereqsEnabled = flags?.prereqsCreationEnabled,
                            flagScheduleEnabled = flags?.scheduledNftEnabled,
                            giftingEnabled = flags?.giftNftEnabled,
                            canCreateOnEth = flags?.ethNftCreationEnabled,
                    )
            )
        }
        return newState
    }
}
