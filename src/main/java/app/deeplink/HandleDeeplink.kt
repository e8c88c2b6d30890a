/*
 * Opens a creator profile from a handle and marks that handle as pending to follow, skipping
 * navigation when the top route already shows that profile.
 */
package app.deeplink

import app.injection.AppStateMiddleware
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.state2.Action
import app.state2.AppState
import app.state2.NavigateTo

/**
 * Action for when a user has tapped on a link to a creator page.
 */
class HandleDeeplink(
    possiblyDirty: String,
) : Action, StateTransform {

    private val handle: String = when {
        possiblyDirty.startsWith("@") -> possiblyDirty.drop(1)
        else -> possiblyDirty
    }

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return apply(state)
    }

    override fun apply(state: AppState): AppState {
        // When not authorized, state comes back unchanged, so pendingHandleToFollow is not set
        // either.
        val navigation = state.authorizedNavigation ?: return state
        val handle = handle

        val roadmapProfile = state.appData.profiles.values.find {
            it.nano.handle == handle
        }

        // Null when no loaded profile has this handle.
        var result = roadmapProfile?.nano?.uuid

        // Only the last route of the path is checked, and only if it is a profile route; otherwise
        // lastProfile is null and navigation happens.
        val lastProfile = navigation.pathLens.get(navigation).lastOrNull() as? Route.Profile

        // navigate unless the last screen already shows this profile
        val shouldNavigateTo = when (val arg = lastProfile?.profileIdentifier) {
            null -> true
            is ProfileIdentifier.ByHandle -> arg.value != handle
            is ProfileIdentifier.ById -> arg.value != result
            else -> true
        }
        val stateWithNavigation = when (shouldNavigateTo) {
            true -> NavigateTo.navigateTo(state, Route.Profile(ProfileIdentifier.ByHandle(handle)))
            else -> state
        }

        // The handle is recorded whether or not a route was pushed.
        return stateWithNavigation.copy(
            pendingHandleToFollow = handle
        )
    }
}
