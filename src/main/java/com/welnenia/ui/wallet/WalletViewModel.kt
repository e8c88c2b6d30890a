package com.welnenia.ui.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.balance.FetchBalanceThunk
import app.core.Response
import livedata.asLiveData
import app.profile.NftCreationItems
import app.profile.FetchNftCreationsThunk
import app.state2.WelneniaStore
import app.wallet.payouts.FetchPayoutsThunk
import app.wallet.transactions.FetchTransactionsThunk
import wallet.GalleryFilter
import wallet.GalleryItem
import wallet.WalletReducer
import wallet.WalletUiModel
import app.wallet.collections.AppStateWalletHolder
import app.wallet.collections.PopulateWithWalletMiniCollectionsFeature as WalletCollectionsMediator
import collections.CollectionsPagingSourceFactory as WalletCollectionsPagingSourceFactory

class WalletViewModel constructor(
    val appStateStore: WelneniaStore,
    private val paymentStore: FetchTransactionsThunk,
    private val collectionsSource: FetchBalanceThunk,
    walletCollectionsMediatorFactory: AppStateWalletHolder,
    val imageLoader: FetchNftCreationsThunk,
    private val fetchPayoutsThunk: FetchPayoutsThunk,

    ) : ViewModel() {

    init {
        MutableLiveData(0)
    }

    val tabIndex = MutableLiveData(0)

    /**
     * Page size 16 and no initial key. One mediator instance serves as the remote mediator and
     * feeds the paging source factory.
     */
    @OptIn(ExperimentalPagingApi::class)
    val collectionsState = WalletCollectionsMediator(
        walletCollectionsMediatorFactory.walletApi,
        walletCollectionsMediatorFactory.appStateStore,
    ).let { collectionsMediator ->
        Pager(
            PagingConfig(16),
            null,
            collectionsMediator,
            WalletCollectionsPagingSourceFactory(collectionsMediator),
        )
    }

    init {
        appStateStore.dispatch(WalletReducer())
    }

    /**
     * Starts with a fresh object so balanceLive fetches on first observation. Each new value set
     * here re-runs collectionsSource.run with that value.
     */
    private val refreshTrigger: MutableLiveData<Any> =
        MutableLiveData(Any())

    val balanceLive = refreshTrigger.switchMap {
        Response.toLiveData(
            collectionsSource.run(
                it
            )
        )
    }

    init {
        MutableLiveData<Any>(Any()).switchMap {
            Response.toLiveData(
                paymentStore.createCallState()
            )
        }
    }

    /**
     * No initial value, so searchResults emits nothing until a query is set.
     */
    private val searchQuery = MutableLiveData<String>()

    val searchResults = searchQuery.switchMap { name ->
        Response.toLiveData(
            imageLoader.fetchNftCreations(name)
        )
    }

    /**
     * Logged-out users, or users with no creation ids, get an empty creations list. A post is
     * shown only if the post and its profile are loaded, an nft's contentUUID matches it, and a
     * gallery icon resolves.
     */
    val walletState = appStateStore.asLiveData().map { appState ->
        val nftCreations = appState.loggedUserId?.let {
            appState.appData.userCreationIds.get(it)
        }?.mapNotNull { postId ->

            appState.appData.posts[postId]?.let { post ->

                val postNfts = appState.appData.nfts.values.filter {
                    it.contentUUID == postId.value
                }

                val profile = appState.appData.profiles[post.profileUuid]

                if (profile != null) {

                    // Only the first matching nft supplies the title and pricing.
                    postNfts.firstOrNull()?.let { nft ->

                        NftCreationItems.getGalleryIcon(uuid = post.uuid, appState = appState)?.let { image ->

                            GalleryItem.CreatedItem (
                                image = image,
                                title = nft.title,
                                name = profile.nano.name ?: "",
                                isCodeProtected = post.nftMintingOptions?.codeProtected == true,
                                baseCurrency = nft.pricing?.baseCurrency,
                                baseAmount = nft.pricing?.baseAmount,
                                postId = postId,
                                timestamp = post.createdAt
                            )

                        }

                    }

                } else {
                    null
                }

            }

        }?.sortedWith(object : Comparator<GalleryItem.CreatedItem> {
            override fun compare(o1: GalleryItem.CreatedItem, o2: GalleryItem.CreatedItem): Int {
                // Arguments are swapped, so the newest timestamp comes first.
                return compareValues(o2.timestamp, o1.timestamp)
            }
        }).orEmpty()

        val nfts = appState.nftsState.balance

        // Collection is always offered. Creations is offered only when at least one creation item
        // was built.
        val filtersUnchecked = listOfNotNull(
            GalleryFilter.Collection,
            if (nftCreations.isEmpty()) null else GalleryFilter.Creations,
        )

        val filters = filtersUnchecked

        WalletUiModel(
            nfts = nfts,
            email = appState.loggedUser?.email,
            name = appState.loggedUser?.nano?.name,
            nftCreations = nftCreations,
            galleryFilters = filters,
            walletAddress = appState.loggedUser?.blockchainAddress,
        )
    }


}
