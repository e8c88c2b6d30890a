/*
 * Applies a saved post to app state. It marks creation as done and replaces the back stack, and it
 * switches to the profile tab when followers are notified. It then stores the post and updates the
 * home list. Finally it updates the logged-in user's profile lists.
 */
package app.createpost

import app.feed3.updatePost
import app.injection.AppStateMiddleware
import app.navigation.routes.NavTab
import app.navigation.routes.Route
import app.state2.Action
import app.state2.AppState
import app.state2.CreationStatus
import app.state2.EntityId
import app.state2.backStack
import app.state2.homeItemIds
import app.state2.homeState
import app.state2.NftApiLenses.profileLens as myProfileOptional
import app.state2.authorizedNavigation as navigation
import app.state2.selectedTab
import app.state2.setCreationStatus
import com.welnenia.apiClient.models.Post

class UpdatePostAction(val newPost: Post, val addToHome: Boolean, val forceHome: Boolean, val notifyFollowers: Boolean) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val postId = EntityId.PostId(newPost.uuid)
        // The back stack becomes empty, or it holds only the CynoLor route for this post when the
        // post's minting options have a sale start time.
        var newState = AppState.navigation.backStack.set(
            setCreationStatus(state, CreationStatus.Done),
            if (newPost.nftMintingOptions?.saleStartTime == null) {
                emptyList()
            } else {
                listOf(Route.CynoLor(EntityId.PostId(newPost.uuid), null))
            }
        )
        if (notifyFollowers) {
            newState = AppState.navigation.selectedTab.set(newState, NavTab.ProfileTab)
        }
        // The post is stored with updatePost first, and the home id list is then modified on that
        // updated state.
        newState = AppState.homeState.homeItemIds.modify(
            newState.updatePost(newPost),
            HomeItemsUpdater(postId)
        )
        val loggedUserId = newState.loggedUserId
        // With no logged-in user, the profile lists are left as they are.
        if (loggedUserId != null) {
            newState = myProfileOptional(loggedUserId).modify(
                newState,
                MyProfileOptionUpdater(forceHome, postId, this)
            )
        }
        return newState
    }
}
