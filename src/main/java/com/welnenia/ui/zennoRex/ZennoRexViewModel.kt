/*
 * Reads a user and post from navigation arguments, finds the post's position in that user's stored
 * collections, and builds a pager of the user's profile collections.
 */
package com.welnenia.ui.zennoRex

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.collections.CollectionsRepository
import app.data.paging.CreateNewPagingSourceRef
import app.data.paging.ProfileCollectionsPagingSource as ProfileCollectionsMediator
import app.state2.AppState
import app.state2.WelneniaStore as AppStore

@OptIn(ExperimentalPagingApi::class)
class ZennoRexViewModel(
    store: AppStore,
    savedStateHandle: SavedStateHandle,
    val collectionsMediatorFactory: CollectionsRepository,
) : ViewModel() {

    val userId = savedStateHandle.get<String>("userId")!!
    val postId = savedStateHandle.get<String>("postId")!!

    /**
     * Null when the store has no entry for userId, and -1 when the user's collections do not
     * contain postId.
     */
    val initialIndex = (store.state as AppState)
        .appData
        .nftByOwners[userId]
        ?.indexOfFirst { collection ->
            collection.uuid == postId
        }

    /**
     * Inside run, nftApi and appStateStore come from the repository; the same mediator is both the
     * remote mediator and the input to the paging source factory.
     */
    val collectionsLiveData = collectionsMediatorFactory.run {
        val mediator = ProfileCollectionsMediator(
            userId,
            nftApi,
            appStateStore
        )
        Pager(
            config = PagingConfig(
                pageSize = 16,
            ),
            initialKey = null,
            remoteMediator = mediator,
            pagingSourceFactory = CreateNewPagingSourceRef(mediator)
        )
    }
}
