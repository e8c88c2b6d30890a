package app.createpost

import app.state2.Action
import app.state2.AppState
import app.state2.EntityId
import appstate.boughtPosts
import appstate.profileLens
import appstate.purchases
import com.welnenia.apiClient.models.Post
import app.feed3.BoughtPostPrepender
import app.feed3.OptionFlagSetter
import lenses.forBuyer
import app.injection.AppStateMiddleware

class PostBuyerAction(val post: Post) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val postId = EntityId.PostId(post.UuidValue)
        val buyerUUID = post.ProfileUuidValue
        val withPostList = AppState.purchases.boughtPosts.forBuyer(buyerUUID)
            .modify(state, BoughtPostPrepender(postId))
        val profileId = post.ProfileUuidValue
        // Runs on the state that already holds the prepended post, so both changes are kept; both
        // use post.ProfileUuidValue.
        return profileLens(profileId).modify(withPostList, OptionFlagSetter)
    }
}
