/*
 * Holds the whole client state as one immutable, serializable value that callers replace through
 * copy. The factory builds the signed-in starting state: it seeds the profile cache with the
 * user's own profile, sets up one route stack per tab, may open the two-factor prompt drawer, and
 * then lets a deep link rewrite the result. Derived properties read the session, the edited draft
 * and the config limits from stored fields. updatePath sends route-stack edits to whichever stack
 * is shown.
 */
package app.state2

import android.net.Uri
import app.createModule.preview.PotentialAsset
import app.deeplink.StateTransform
import app.domain.UrgencyLevel
import app.navigation.routes.NavTab
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import com.welnenia.apiClient.models.ClientConfigPublic
import com.welnenia.apiClient.models.ConfigLimits
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import mysterybox.MysteryBoxTier
import otp.TfaPendingState
import app.security.PromptKind
import java.io.Serializable

/**
 * Top-level app state.
 */
data class AppState(
    val authorizedNavigation: AuthorizedNavigation?,
    val path: List<Route>,
    val loggedUserData: LoggedUserData? = null,
    val listings: Listings = Listings(),
    val chatsState: ChatsState = ChatsState(persistentMapOf(), persistentMapOf(), false),
    val signUpState: SignUpState? = null,
    val pendingHandleToFollow: String? = null,
    val pendingFlagRequest: ReportAction? = null,
    val fallbackAssets: PersistentMap<String, PotentialAsset> = persistentMapOf(),
    val nftsState: NftsState,
    val draftsState: DraftsState = DraftsState(),
    val requestUpdate: UrgencyLevel = UrgencyLevel.NoNeed,
    val appData: AppData = AppData(),
    val config: ClientConfigPublic,
    val miniModels: AppMiniModels = AppMiniModels(),
    val tfaPendingState: TfaPendingState? = null,
) : Serializable {

    /**
     * Computed once from loggedUserData when the state is built; copy reruns the constructor, so
     * both follow a replaced loggedUserData.
     */
    val loggedUserId: String? = loggedUserData?.userId
    val loggedAuthToken: String? = loggedUserData?.authToken

    /**
     * Null when no module is being edited or any link in the chain of settings is missing.
     */
    val draftItems
        get(): List<MysteryBoxTier>? = draftsState.moduleEditionState?.nftSettings?.mysteryBoxSettings?.tiers

    val loggedUser: UiProfilePublic?
        get(): UiProfilePublic? {
            // Null when logged out, and also when the profile cache has no entry for the user, as
            // after create with a null profile.
            val userId = loggedUserId ?: return null
            return appData.profiles[userId]
        }

    val configLimits: ConfigLimits
        get(): ConfigLimits = config.limits

    companion object FACTORY {
        fun create(
            authToken: String,
            userId: String,
            profile: UiProfilePublic?,
            deeplink: String?,
            persistence: AppPreferences,
            config: ClientConfigPublic,
            emailVerified: Boolean?,
        ): AppState {
            // The cache starts with just the user's own profile under userId, so loggedUser
            // resolves at once; it stays empty when profile is null.
            val modules = if (profile != null) persistentMapOf(userId to profile) else persistentMapOf()
            val appData = AppData(
                profiles = modules,
            )
            var navigation = AuthorizedNavigation(
                fullScreenPath = emptyList(),
                homePath = listOf(Route.DarkHome),
                explorePath = listOf(Route.LightMenu),
                inboxPath = listOf(Route.LightOnboarding),
                profilePath = listOf(Route.Profile(ProfileIdentifier.ById(userId))),
                selectedTab = NavTab.HomeTab,
                globalDrawerState = GlobalDrawerState(
                    isDisplayed = false,
                    type = null,
                ),
                toastMessage = null,
            )
            // A missing set counts as empty and a null emailVerified counts as unverified, so both
            // cases open the prompt.
            val seenFeatures = persistence.seenFeatures.orEmpty()
            // Open the two-factor prompt while it has not been seen and the email is not verified
            if (!seenFeatures.contains("Tfa") && emailVerified != true) {
                navigation = navigation.copy(
                    globalDrawerState = GlobalDrawerState(
                        isDisplayed = true,
                        type = Screen.WhatsNew(listOf(PromptKind.Tfa)),
                    )
                )
            }
            // path is read only while logged out or without tab navigation; here updatePath edits
            // the tab stacks, since a token is set.
            var initialState = AppState(
                authorizedNavigation = navigation,
                config = config,
                path = listOf(Route.Explore),
                nftsState = NftsState.load(persistence),
                loggedUserData = LoggedUserData(userId = userId, authToken = authToken),
                appData = appData,
            )
            if (deeplink != null) {
                val uri = Uri.parse(deeplink)
                // Either step may give null, for a link with no transform or a transform that
                // yields nothing, and then the plain initial state is kept.
                val deepLinkState = StateTransform.fromUri(uri)?.apply(initialState)
                if (deepLinkState != null) {
                    initialState = deepLinkState
                }
            }
            return initialState
        }
    }
}

/**
 * Applies [update] to the visible route stack: the full-screen stack when it is not empty, else the
 * selected tab's stack; logged out, or with no tab navigation, it is [AppState.path].
 */
fun AppState.updatePath(update: (List<Route>) -> List<Route>): AppState {
    val navigation = authorizedNavigation
    // With no token, path is edited even when tab navigation is present.
    if (loggedAuthToken == null || navigation == null) return copy(path = update(path))
    return copy(authorizedNavigation = navigation.pathLens.modify(navigation, update))
}
