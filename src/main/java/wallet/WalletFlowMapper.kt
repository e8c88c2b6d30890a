package wallet

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.state2.EntityId.PostId
import com.welnenia.ui.wallet.WalletViewModel
import app.ui.common.createCallState

class WalletFlowMapper(val viewModel: WalletViewModel) :
    Function<PostId, LiveData<*>> {
    /**
     * Each call builds a new LiveData that pairs the edition fetch for this post with
     * fetchAndMapNfts.
     */
    override fun apply(id: PostId): LiveData<*> {
        val nftRepository = viewModel.nftRepository
        return createCallState(
            { nftRepository.fetchNftEditions(id) },
            nftRepository::fetchAndMapNfts
        ).asLiveData()
    }
}
