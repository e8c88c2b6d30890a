/*
 * Maps a post id to LiveData for a call that fetches the post's NFT editions through the view
 * model's API and dispatches them to the app state store.
 */
package wallet

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.state2.EntityId.PostId
import com.welnenia.ui.wallet.WalletViewModel
import app.ui.common.createCallState
import app.ui.common.Resource
import app.feed3.SupplementsAction

class WalletFlowMapper(val viewModel: WalletViewModel) :
    Function<PostId, LiveData<Resource<Unit>>> {
    override fun apply(id: PostId): LiveData<Resource<Unit>> {
        // The second lambda sends the fetched editions as a SupplementsAction and then yields
        // Unit, so the Resource carries no data.
        return createCallState(
            { viewModel.imageLoader.nftApi.listPostNfts(id.uuid) },
            { editions -> viewModel.appStateStore.dispatch(SupplementsAction(editions)); Unit }
        ).asLiveData()
    }
}
