/*
 * Builds the prerequisites screen model from the store and rebuilds it on each store emission. A
 * "postId" in the saved state selects editing that post; otherwise the screen is in creation mode.
 * The mode changes only where the title comes from: the rules always come from the draft's module
 * edition state, and the assets from the logged user's NFTs.
 */
package com.welnenia.ui.preReqs

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.state2.WelneniaStore
import app.state2.EntityId
import app.profile.NftCreationItems
import app.lazylist.PreReqsDestination
import app.lazylist.PreReqsRulesUiModel
import app.lazylist.PreReqsUiModel
import livedata.StateFlowAdapter

class PreReqsViewModel(
    store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val postSelection: PreReqsDestination =
        savedStateHandle.get<String>("postId")?.let {
            PreReqsDestination.ForEdition(EntityId.PostId(it))
        } ?: PreReqsDestination.PreReqsForCreation
    /**
     * This mapping never emits null: a missing title becomes an empty string and missing rules
     * become an empty rule list.
     */
    val prerequisites: LiveData<PreReqsUiModel?> = StateFlowAdapter.asLiveData(store).map { state ->
        val title = when (postSelection) {
            PreReqsDestination.PreReqsForCreation ->
                state.draftsState.moduleEditionState?.nftSettings?.title.orEmpty()
            is PreReqsDestination.ForEdition ->
                state.appData.posts[postSelection.postId]?.nftMintingOptions?.title.orEmpty()
        }
        val rules = state.draftsState.moduleEditionState?.nftSettings?.preReqsRules?.let { preReqsRules ->
            PreReqsRulesUiModel.from(preReqsRules, state, state.loggedUserId, false)
        } ?: PreReqsRulesUiModel(emptyList())
        // With no logged user, selectedIds is null.
        val selectedNfts = NftCreationItems.itemsFor(
            state = state,
            selectedIds = state.loggedUserId?.let { state.appData.nftByOwners[it] },
        )
        PreReqsUiModel(
            nftTitle = title,
            preReqsRules = rules,
            assets = selectedNfts,
        )
    }
}
