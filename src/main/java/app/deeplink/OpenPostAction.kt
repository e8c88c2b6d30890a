package app.deeplink

import app.injection.AppStateMiddleware
import app.navigation.routes.NavTab
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.state2.Action
import app.state2.AppState
import app.state2.authorizedNavigation

/**
 * Action for navigating to a post after it's been fetched.
 */
class OpenPostAction(
    private val deeplinkArgs: PostDeeplinkArgs,
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Without the post in appData there is nothing to show, so the state is returned
        // unchanged.
        val post = state.appData.posts[deeplinkArgs.postId] ?: return state
        
        val postRoute = Route.LanvaVikItem(
            feedItemType = 4,
            id = post.uuid.uuid
        )

        // Replaces the modal and explore stacks outright: Explore tab, then light menu, the author's
        // profile, and the post on top.
        return AppState.authorizedNavigation.modify(state) { navigation ->
            navigation.copy(
                fullScreenPath = listOfNotNull(
                    if (post.nftOffer != null && deeplinkArgs.code != null) {
                        // The NFT details modal opens only when the post has an offer and the link
                        // carried a code; otherwise the modal path is emptied.
                        Route.CynoLor(
                            postId = post.uuid,
                            previousPostId = null
                        )
                    } else null
                ),
                explorePath = listOf(
                    Route.LightMenu,
                    Route.Profile(profileIdentifier = ProfileIdentifier.ById(post.profileUuid)),
                    postRoute,
                ),
                selectedTab = NavTab.ExploreTab
            )
        }
    }
}
