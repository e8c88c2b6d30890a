/*
 * A view model that builds a folder details screen from the store and from paged network data. The
 * saved-state "folderId" fixes which folder it shows. folderDetailsState maps every store state to
 * a UI model, and init requests the folder so that model can fill in. folderAssetsState loads the
 * folder's posts again each time folderKeyState is set. The transactions tab pages through a
 * mediator that both the Pager and its paging-source factory share.
 */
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
import androidx.lifecycle.viewModelScope
import app.folderdetails.FetchFolderResponseHandler
import app.folderdetails.FetchFolderThunkRun
import app.folderdetails.UniversalResponseHandler
import app.api.NetworkResponse
import app.ui.common.Resource
import app.ui.common.createCallState
import kotlinx.coroutines.launch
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
        val refreshIntervalMillis = 5000L
        val pageSize = 100
    }

    private val folderIdState = MutableLiveData(0)
    private val folderIdLiveData: LiveData<Int> = folderIdState
    /**
     * The !! throws while the view model is being built if the saved state has no "folderId"
     * entry. The init block below reads this value, so the property must stay declared before it.
     */
    val folderId: FolderId = FolderId(savedStateHandle.get<String>("folderId")!!)

    /**
     * Recomputed on every store emission.
     */
    val folderDetailsState = StateFlowAdapter.toLiveData(store).map { state ->
        val folder = state.appData.folders[folderId]
        val creatorUuid = folder?.creatorUUID
        val creator = creatorUuid?.let { state.appData.profiles[it] }?.nano
        // Yields an empty wrapper until the folder, its creator's uuid and that creator's profile
        // are all stored. For example, if the folder is stored but its creator's profile is not
        // yet, the model stays null.
        if (folder == null || creatorUuid == null || creator == null) {
            UiModelWrapper(null, null)
        } else {
            val posts = NftCreationItems.itemsFromIds(
                state,
                state.appData.postsByFolders[folderId],
            )
            // Null when the folder has no cover, or when fallbackAssets has no entry for the
            // cover's uuid.
            val cover = folder.cover?.uuid?.let(state.fallbackAssets::get)
            // Editable only when the logged-in user created the folder.
            val isEditable = folder.creatorUUID == state.loggedUserId
            // The currency is taken from the NFT minting options of the folder's first post
            val firstPostId = state.appData.postsByFolders[folderId]?.firstOrNull()
            // Null when the folder has no posts, when the lens lookup fails (getOrNull), or when
            // the post has no minting options.
            val currency = firstPostId
                ?.let { NftApiLenses.postNftsLens(it).get(state).getOrNull()?.nftMintingOptions?.currency }

            UiModelWrapper(FolderDetailsUiModel(folder, cover, creator, posts, isEditable, currency), null)
        }
    }

    private val folderKeyState = MutableLiveData(folderId)
    /**
     * switchMap starts a new call state for each value set on folderKeyState. Setting the same
     * FolderId again therefore triggers a fresh listFolderPosts request.
     */
    val folderAssetsState = folderKeyState.switchMap { folderKey: FolderId? ->
        createCallState({ folderDetailsDependencies.nftApi.listFolderPosts(folderKey!!.asString) }, UniversalResponseHandler(folderDetailsDependencies, folderKey!!.asString)).asLiveData()
    }

    /** The tab shown: 0 lists the folder's posts, 1 its transactions. */
    val selectedTab = MutableLiveData(0)

    fun updateSelectedTabIndex(index: Int) {
        selectedTab.value = index
    }

    fun retryFetchingPosts() {
        // Re-sets an unchanged value just to restart the call in folderAssetsState. As a LiveData
        // setValue, this must run on the main thread.
        folderKeyState.value = folderId
    }

    init {
        // The folder itself (title, cover, creator) comes in the supplements of getFolder.
        viewModelScope.launch {
            val response = FetchFolderThunkRun(folderDetailsFactory, folderId.asString).run()
            // Any other response is ignored, so folderDetailsState keeps showing an empty model.
            if (response is NetworkResponse.NetworkSuccess) FetchFolderResponseHandler(folderDetailsFactory)(response.body)
        }
    }

    internal var job: Job? = null

    /**
     * This single instance serves as both the Pager's remoteMediator and the source of its paging
     * sources, so both share its state.
     */
    internal val folderTransactionsMediator = FolderTransactionsPagingMediator(
        folderId.asString,
        folderTransactionsMediatorFactory.nftApi,
        folderTransactionsMediatorFactory.appStateStore,
    )

    @OptIn(ExperimentalPagingApi::class)
    val folderTransactionsPagedFlow: Pager<FetchAction, FolderTransaction> = Pager(
        config = PagingConfig(pageSize = 20),
        initialKey = null,
        remoteMediator = folderTransactionsMediator,
        pagingSourceFactory = CreateNewPagingSourceRef(folderTransactionsMediator),
    )

    /**
     * Hands out the saved-state handle this view model was created with.
     */
    override fun getViewModelStoreOwner(): SavedStateHandle {
        return savedStateHandle
    }
}
