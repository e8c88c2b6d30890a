package app.createpost

import app.state2.Action
import app.state2.AppState
import app.state2.EntityId
import app.state2.NftApiLenses.postsLens
import app.state2.NftApiLenses.profileLens
import com.welnenia.apiClient.models.Post
import app.feed3.BoughtPostPrepender
import app.feed3.OptionFlagSetter
import app.injection.AppStateMiddleware

class PostBuyerAction(val post: Post) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val postId = EntityId.PostId(post.uuid)
        val buyerUUID = post.profileUuid
        // The buyer's owned posts, with this one first
        val withPostList = postsLens(buyerUUID)
            .modify(state, BoughtPostPrepender(postId))
        val profileId = post.profileUuid
        // Runs on the state that already holds the prepended post, so both changes are kept; both
        // use post.profileUuid.
        return profileLens(profileId).modify(withPostList, OptionFlagSetter)
    }
}
