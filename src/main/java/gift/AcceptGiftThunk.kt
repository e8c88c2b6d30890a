/*
 * Accepts the gift on a post through the API and, through createCallState, dispatches the returned
 * NFT collection to the store.
 */
package gift

import app.api.PostApi
import app.feed3.NftCollectionAction
import app.state2.WelneniaStore
import app.state2.EntityId.PostId
import app.ui.common.createCallState

class AcceptGiftThunk(
  private val postsApi: PostApi,
  private val store: WelneniaStore,
) {
  fun run(input: PostId) = createCallState({
    postsApi.acceptPostGift(input.uuid)
  }){
    store.dispatch(NftCollectionAction.fromResponse(it))
  }
}
