/*
 * Unlists one NFT edition by patching it at the server and keeping the store in step with the
 * answer.
 */
package app.feed2

import app.state2.NftId
import app.state2.UnlistNftAction
import app.ui.common.Resource
import app.ui.common.ShowToastAction
import app.ui.common.createCallState
import com.welnenia.apiClient.models.PatchNftInput
import com.welnenia.ui.feed.FeedItemViewModel

/**
 * An object with an invoke operator, so callers write UnlistNftCoroutine(vm, nftId) from a
 * coroutine.
 */
internal object UnlistNftCoroutine {
    /**
     * Takes the edition's listing down at the server; only a successful answer unlists it in the
     * store. A failed answer is shown as a toast, and the edition stays listed.
     */
    suspend operator fun invoke(vm: FeedItemViewModel, nftId: NftId) {
        // Suspends until the call's state flow ends. Only an Error state is acted on here; loading
        // and success states pass through.
        createCallState(
            call = { vm.nftApi.patchNft(nftId.asString, PatchNftInput(listed = false)) },
            sideEffect = { _: Unit -> vm.appStateStore.dispatch(UnlistNftAction(nftId)) },
        ).collect { if (it is Resource.Error) vm.appStateStore.dispatch(ShowToastAction(it.message)) }
    }
}
