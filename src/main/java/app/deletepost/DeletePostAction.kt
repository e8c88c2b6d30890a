package app.deletepost

import app.state2.Action
import app.state2.AppState
import app.state2.AppStateLens
import app.state2.AppStateUpdater
import app.state2.EntityId
import app.state2.NftApiLenses
import app.state2.StateFieldLens
import app.state2.StateFieldUpdater
import app.state2.StateLens2
import app.state2.StateUpdater
import app.state2.UiProfilePublic
import app.injection.AppStateMiddleware
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.optics.PLens
import arrow.optics.POptional

/**
 * Reducer action for deleting one post: shows the delete loading drawer, then drops the post from
 * the user's profile, its NFT entry and the home lists.
 */
class DeletePostAction(private val postId: EntityId.PostId) : Action {
   override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
      //update the drawer state through the navigation state
      val drawerLens = POptional(
         getOrModify = AppStateLens.navigationOrDefaultLens,
         set = AppStateUpdater.setNavigationOrDefault
      ) compose PLens(get = StateLens2.drawerLens, set = StateUpdater.setDrawer)
      // The drawer goes through the navigation-or-default optional, so it is set even when no
      // navigation state exists yet.
      var newState = drawerLens.modify(state, ShowDeleteLoadingState)

      //remove the post from the logged user's profile
      val loggedUserId = newState.loggedUserId
      // With no logged user, the profile lists are left as they are.
      if (loggedUserId != null) {
         newState = NftApiLenses.profileLens(loggedUserId).modify(newState) { ownProfile: Option<UiProfilePublic> ->

            when (ownProfile) {
               is None -> ownProfile
               is Some -> {
                  val profile = ownProfile.value
                  // Null lists stay null. Matching is by uuid only, so every duplicate entry is
                  // removed too.
                  val copy = profile.copy(recentPosts = profile.recentPosts?.filter { it.uuid != postId.uuid },
                     featuredContent = profile.featuredContent?.filter { it.uuid != postId.uuid })
                  Some(copy)
               }
            }
         }
      }

      val nft = NftApiLenses.postNftsLens(postId)
      // Sets the entry to None outright instead of modifying it, whether or not it was present.
      newState = nft.set(newState, None)

      //remove the post from the home screen item lists
      newState = (PLens(get = StateLens2.homeLens, set = StateUpdater.setHome) compose
         PLens(get = AppStateLens.homeItemIdsLens, set = AppStateUpdater.setHomeItemIds))
         .modify(newState) { homeItemIds -> homeItemIds.filter { it.uuid != postId.uuid } }
      // Same uuid filter as the item ids above, so both home lists lose the post.
      newState = (PLens(get = StateLens2.homeLens, set = StateUpdater.setHome) compose
         PLens(get = StateFieldLens.listingsLens, set = StateFieldUpdater.setListings))
         .modify(newState) { homeItemIds -> homeItemIds.filter { it.uuid != postId.uuid } }

      return newState
   }
}
