package app.deletepost

import app.state2.Action
import app.state2.AppState
import app.state2.EntityId
import app.injection.AppStateMiddleware

/**
 * Reducer action for deleting one post: shows the delete loading drawer, then drops the post from
 * the user's profile, the stored posts and the home and explore lists.
 */
class DeletePostAction(private val postId: EntityId.PostId) : Action {
   override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
      //update the drawer state through the navigation state
      var newState = state.authorizedNavigation?.let { navigation ->
         state.copy(authorizedNavigation = navigation.copy(globalDrawerState = ShowDeleteLoadingState(navigation.globalDrawerState)))
      } ?: state

      //remove the post from the logged user's profile
      val loggedUserId = newState.loggedUserId
      // With no logged user, the profile lists are left as they are.
      val profiles = newState.appData.profiles
      val profile = loggedUserId?.let { profiles[it] }
      if (loggedUserId != null && profile != null) {
         // Null lists stay null. Matching is by uuid only, so every duplicate entry is removed too.
         val copy = profile.copy(recentPosts = profile.recentPosts?.filter { it.uuid != postId.uuid },
            featuredContent = profile.featuredContent?.filter { it.uuid != postId.uuid })
         newState = newState.copy(appData = newState.appData.copy(profiles = profiles.put(loggedUserId, copy)))
      }

      // The post entry is removed, whether or not it was present.
      newState = newState.copy(appData = newState.appData.copy(posts = newState.appData.posts.remove(postId)))

      //remove the post from the home and explore item lists, by uuid
      val listings = newState.listings
      return newState.copy(listings = listings.copy(
         homeItemIds = listings.homeItemIds.filter { it.uuid != postId.uuid },
         exploreItems = listings.exploreItems.filter { it.uuid != postId.uuid },
      ))
   }
}
