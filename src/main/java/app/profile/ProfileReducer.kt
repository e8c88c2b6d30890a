package app.profile

import app.feed3.updatePosts
import app.injection.AppStateMiddleware
import app.mapping.mergeProfile
import app.state2.Action
import app.state2.AppState
import app.state2.AppStateLens
import app.state2.MapLookup
import app.state2.StateSelector2
import app.state2.StateUpdater
import app.state2.UpdateMapEntry
import arrow.core.Some
import com.welnenia.apiClient.models.ProfilePublic

/**
 * Merges a fetched profile into the cached profiles and posts. For the logged user it also copies
 * feature flags into persistence and the nfts state.
 */
class ProfileReducer(private val profile: ProfilePublic,
                     val showAll: Boolean,
                     private val isSelf: Boolean) : Action {

    /**
     * Own-profile form. It clears the full screen path and may keep the logged user's recent
     * posts.
     */
    constructor(profile: ProfilePublic) : this(
            profile,
            showAll = true,
            isSelf = true)

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val profileId = profile.uuid
        val recentPosts = state.loggedUser?.recentPosts
        // If the own profile arrives without recent posts, the merged entry takes the logged
        // user's recent posts from state instead of none.
        val shouldUpdateLogged = isSelf && profile.recentPosts == null
        var newState =
                (AppStateLens.appDataLens2 + AppStateLens.profilesLens).modify(state) { profiles ->
                    val existingProfile = MapLookup(profileId)(profiles).orNull()
                    val merged = mergeProfile(existingProfile, profile, true)
                    val merged2 = if (shouldUpdateLogged)
                        merged.copy(recentPosts = recentPosts)
                    else
                        merged
                    UpdateMapEntry(profileId)(profiles, Some(merged2))
                }
                .updatePosts(profile.recentPosts)
                .updatePosts(profile.featuredContent?.mapNotNull { it.post })
        // Clear the full screen path of the current navigation
        if (showAll)
            // state.navigation must be non-null whenever showAll is set, or this throws. The inner
            // showAll test always holds here, so the path becomes empty.
            newState = newState.copy(
                    navigation = StateUpdater.setNavigationList.modify(state.navigation!!) { fullScreenPath ->
                        if (showAll) listOf() else fullScreenPath
                    }
            )

        // Update feature flags
        if (profile.uuid == state.loggedUserData?.userId) {
            // Each flag is copied as is, so a profile without featureFlags sets every persisted
            // flag to null.
            reducer.persistence.apply {
                verified = profile.featureFlags?.verified
                tutorialCompleted = profile.featureFlags?.tutorialCompleted
                cameraAllowed = profile.featureFlags?.cameraAllowed
                showHints = profile.featureFlags?.showHints
                compressedImages = profile.featureFlags?.compressedImages
                muted = profile.featureFlags?.muted
                onboardingComplete = profile.featureFlags?.onboardingComplete
                premium = profile.featureFlags?.premium
                rememberMe = profile.featureFlags?.rememberMe
                allowNftGifting = profile.featureFlags?.allowNftGifting
                pushEnabled = profile.featureFlags?.pushEnabled
                locationEnabled = profile.featureFlags?.locationEnabled
                darkMode = profile.featureFlags?.darkMode
                analyticsEnabled = profile.featureFlags?.analyticsEnabled
                notificationsEnabled = profile.featureFlags?.notificationsEnabled
            }
            // Writes the same flag values as persistence, plus balances.
            newState = StateSelector2.nftsStateLens.modify(newState) { nftsState ->
                nftsState.copy(
                        balances = profile.balances,
                        verified = profile.featureFlags?.verified,
                        tutorialCompleted = profile.featureFlags?.tutorialCompleted,
                        cameraAllowed = profile.featureFlags?.cameraAllowed,
                        showHints = profile.featureFlags?.showHints,
                        compressedImages = profile.featureFlags?.compressedImages,
                        muted = profile.featureFlags?.muted,
                        onboardingComplete = profile.featureFlags?.onboardingComplete,
                        premium = profile.featureFlags?.premium,
                        rememberMe = profile.featureFlags?.rememberMe,
                        allowNftGifting = profile.featureFlags?.allowNftGifting,
                        pushEnabled = profile.featureFlags?.pushEnabled,
                        locationEnabled = profile.featureFlags?.locationEnabled,
                        darkMode = profile.featureFlags?.darkMode,
                        analyticsEnabled = profile.featureFlags?.analyticsEnabled,
                        notificationsEnabled = profile.featureFlags?.notificationsEnabled
                )
            }
        }
        return newState
    }
}
