package com.welnenia.ui.folderDetails

import androidx.lifecycle.switchMap
import androidx.lifecycle.map
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.api.NftApi
import com.welnenia.apiClient.models.FolderTransaction
import config.ConfigProvider
import app.folderdetails.CreateNewPagingSourceRef
import app.folderdetails.FetchFolderDependencies
import app.folderdetails.FolderDetailsDependencies
import app.folderdetails.FolderDetailsDependencies2
import app.folderdetails.FolderDetailsUiModel
import app.folderdetails.FolderTransactionsPagingMediator
import kotlinx.coroutines.Job
import navargs.FolderIdDelegate
import app.cynolor.UiModelWrapper
import app.minis.pagination.FetchAction
import app.profile.NftCreationItems
import app.navigation.routes.ViewModelOwner
import app.state2.WelneniaStore
import app.state2.FolderId
import app.state2.NftApiLenses
import livedata.StateFlowAdapter

class FolderDetailsViewModel(
    private val store: WelneniaStore,
    private val savedStateHandle: SavedStateHandle,
    private val folderDetailsFactory: FetchFolderDependencies,
    private val folderDetailsDependencies: FolderDetailsDependencies,
    folderTransactionsMediatorFactory: FolderDetailsDependencies2,
    val nftApi: NftApi,
    val foregroundTracker: ConfigProvider,
) : ViewModel(), ViewModelOwner {

    companion object {
        /**
         * 5000 ms is 5 seconds.
         */
        private val refreshIntervalMillis = 5000L
        val pageSize = 100
    }

    private val folderIdState = MutableLiveData(0)
    private val folderIdLiveData: LiveData<Int> = folderIdState
    private val folderIdDelegate = FolderIdDelegate()
    val folderId: FolderId by folderIdDelegate

    /**
     * The model is UiModelWrapper(null, null) unless the folder, its creator UUID and that
     * creator's profile are all in state. Any one of them missing blanks the whole model.
     */
    val folderDetailsState = StateFlowAdapter.of(store).map { state ->
        val folder = state.appData.folders[folderId]
        val creatorUuid = folder?.getCreatorUUID()
        val creator = creatorUuid?.let { state.appData.profiles[it] }?.nano
        if (folder == null || creatorUuid == null || creator == null) {
            UiModelWrapper(null, null)
        } else {
            val posts = NftCreationItems.itemsFromIds(
                state,
                state.appData.folderPostIds[folderId],
            )
            // The cover is null when the folder has no cover or its asset UUID has no entry in
            // fallbackAssets.
            val cover = folder.getCover()?.getUuid()?.let(state.fallbackAssets::get)
            // Only the folder's creator gets an editable view.
            val isEditable = folder.getCreatorUUID() == state.loggedUserId
            // The currency is taken from the NFT minting options of the folder's first post
            val firstPostId = state.appData.folderPostIds[folderId]?.firstOrNull()
            // The currency is null when the folder has no post ids or its first post has no NFT
            // minting options.
            val currency = firstPostId
                ?.let { NftApiLenses.postNftsLens(it)[state].orNull()?.nftMintingOptions?.getCurrency() }

            UiModelWrapper(FolderDetailsUiModel(folder, cover, creator, posts, isEditable, currency), null)
        }
    }

    private val folderKeyState = MutableLiveData(folderId)
    /**
     * The folder key must be non-null with a uuid. Otherwise the !! throws when this switchMap
     * runs.
     */
    val folderAssetsState = folderKeyState.switchMap { folderKey: FolderId? ->
        folderDetailsDependencies.fetchFolderDetails(folderKey?.uuid!!).asLiveData()
    }

    private var job: Job? = null

    /**
     * The mediator is bound to the folderId read at construction. Later changes to the folder id
     * do not reach it.
     */
    private val folderTransactionsMediator = FolderTransactionsPagingMediator(
        folderId,
        folderTransactionsMediatorFactory.nftApi,
        folderTransactionsMediatorFactory.appStateStore,
    )

    /**
     * The pager loads 20 transactions per page. The remote mediator and the paging source share
     * one mediator instance.
     */
    @OptIn(ExperimentalPagingApi::class)
    val folderTransactionsPagedFlow: Pager<FetchAction, FolderTransaction> = Pager(
        config = PagingConfig(pageSize = 20),
        initialKey = null,
        remoteMediator = folderTransactionsMediator,
        pagingSourceFactory = CreateNewPagingSourceRef(folderTransactionsMediator),
    )

    override fun getViewModelStoreOwner(): SavedStateHandle {
        return savedStateHandle
    }
}
