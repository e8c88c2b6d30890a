/*
 * Reacts to a typed notification event by dispatching navigation actions to the store or by
 * starting background work on an IO coroutine. Comment events on posts load comments and votes for
 * the post, then open the post with its comments once both have loaded, while gift and
 * early-access events open the post screen at once. Board events and unmatched events do nothing.
 */
package app.state2

import app.navigation.routes.Route
import app.profile.ProfileFetcher
import app.ui.common.FetchPostThunk
import app.ui.common.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class PushNotificationsHandler(
    val store: WelneniaStore,
    val pushRepository: ProfileFetcher,
    val commentsRepository: FetchPostThunk,
    private val votesRepository: FetchCommentsThunk
) {

    /**
     * Each syncing branch creates a fresh CoroutineScope on Dispatchers.IO, so the launched work
     * is not tied to any lifecycle and nothing in this class cancels it.
     */
    fun handleEvent(event: BaseNotification) {
        when (event) {
            is CommentedBoard -> {}
            is CommentedPost -> syncComments(postId = event.postId)
            is FollowedYou -> CoroutineScope(Dispatchers.IO)
            .launch { syncMyProfileAnd(profileId = event.theirProfileId) }
            is LikedBoard -> {}
            is LikedMyBoardComment -> {}
            is LikedMyPostComment -> syncComments(postId = event.postId)
            is LikedPost -> CoroutineScope(Dispatchers.IO)
                .launch { syncPost(postId = event.postId) }
            // a sale opens the wallet, where it shows in the balance and the transaction history
            is PurchasedNft -> store.dispatch(ScreenReducer(Route.Search, true))
            is GrantedEarlyAccess -> muteComment(postId = event.postId)
            is ReceivedGift -> muteComment(postId = event.postId)
            else -> {}
        }
    }

    private fun muteComment(postId: String) {
        store.dispatch(NavigateTo(Route.CynoLor(EntityId.PostId(postId), null)))
    }

    private fun syncComments(postId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val query = EntityId.PostId(postId)

            // Both repositories are queried with the same post id, and their results are combined
            // as flows below.
            val comments = commentsRepository.run(query)
            val votes = votesRepository.run(query)

            // Navigates only once comments and votes are both Fetched. Collection stops at the
            // first emission where both are Fetched, so later emissions do not navigate again.
            combine(comments, votes) { a, b ->
                a is Resource.Fetched<*> && b is Resource.Fetched<*>
            }.firstOrNull { it }?.let { allFetched ->
                if (allFetched) {
                    // If the state has no authorized navigation, nothing is dispatched even after
                    // both loads finish.
                    store.state.authorizedNavigation?.let { nav ->
                        val currentRoutes = nav.pathLens.get(nav)
                        val lanvaVikItem = Route.LanvaVikItem(
                            feedItemType = 4,
                            id = postId
                        )
                        // If the current route stack ends with the post item, only Comments is
                        // pushed. If the stack is already exactly the post item and then Comments,
                        // nothing is dispatched. Otherwise both screens are dispatched together.
                        val previousRoute = Route.Comments(
                            postId = postId
                        )

                        // Show the comments on top of the post preview
                        if (currentRoutes.lastOrNull() == lanvaVikItem) {
                            store.dispatch(NavigateTo(previousRoute))
                        } else if (currentRoutes != listOf(lanvaVikItem, previousRoute)) {
                            store.dispatch(NavigateToScreens(listOf(lanvaVikItem, previousRoute)))
                        }
                    }
                }
            }
        }
    }
}
