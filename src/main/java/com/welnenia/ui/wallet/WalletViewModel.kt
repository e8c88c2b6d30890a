/*
 * Feeds the wallet screen from the shared store. Balance, transactions and the logged user's
 * creations come from thunks turned into LiveData, and walletState rebuilds the screen model from
 * every store state. Collections are paged through a remote mediator over the wallet API and
 * store. Property initializers and init blocks run top to bottom, so their order matters.
 */
package com.welnenia.ui.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.balance.FetchBalanceThunk
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.profile.getGalleryIcon
import app.state2.EntityId.PostId
import app.state2.UiNft
import app.ui.common.createCallState
import app.wallet.transactions.FetchTransactionsResponseHandler
import app.wallet.transactions.fetchTransactions
import kotlinx.coroutines.flow.map
import wallet.WalletFlowMapper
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
     * Pages collections 16 at a time from no initial key; the mediator fills the store from the
     * wallet API, and the paging source factory is built from the same mediator.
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
     * Starts with a value, so balanceLive fetches as soon as it is observed; each new value set by
     * refresh() reruns the fetch.
     */
    private val refreshTrigger: MutableLiveData<Any> =
        MutableLiveData(Any())

    val balanceLive = refreshTrigger.switchMap {
        collectionsSource.run(
            it
        ).asLiveData()
    }

    /** Fetches the transaction history into the store once the screen observes it. */
    val transactionsLive = MutableLiveData<Any>(Any()).switchMap {
            createCallState({ paymentStore.fetchTransactions() }, FetchTransactionsResponseHandler(paymentStore)).asLiveData()
        }

    private val searchQuery = MutableLiveData<String>()

    val searchResults = searchQuery.switchMap { name ->
        imageLoader.fetchNftCreations(name).asLiveData()
    }

    /**
     * Must stay below the searchQuery declaration, since it runs in declaration order and would
     * find that property still null if moved above it. Without a logged user, no creations are
     * fetched.
     */
    init {
        // The logged user's creations fill the Creations tab.
        appStateStore.state.loggedUserId?.let { searchQuery.value = it }
    }

    /** Fetches the balance and the logged user's creations again. */
    fun refresh() {
        refreshTrigger.value = Any()
        // Re-assigning the same user id still reruns the creations fetch, as every assignment
        // notifies the switchMap.
        appStateStore.state.loggedUserId?.let { searchQuery.value = it }
    }

    /** The logged user's editions of each post, as the store holds them. */
    val ownedEditionsByPost = appStateStore.states.map { state ->
        state.appData.nfts.values.filter { it.isOwned && it.contentUUID != null }.groupBy { PostId(it.contentUUID!!) }
    }

    /** Each id set on [postId] fetches that post's editions into the store. */
    fun editionsLoadState(postId: LiveData<PostId>) = postId.switchMap { WalletFlowMapper(this).apply(it) }

    val walletState = appStateStore.asLiveData().map { appState ->
        val nftCreations = appState.loggedUserId?.let {
            // These are the post ids the store lists for the logged user as author; this is null
            // with no logged user, which ends as an empty list.
            appState.appData.nftByAuthors.get(it)
        }?.mapNotNull { postId ->

            appState.appData.posts[postId]?.let { post ->

                val postNfts = appState.appData.nfts.values.filter {
                    it.contentUUID == postId.uuid
                }

                val profile = appState.appData.profiles[post.profileUuid]

                // A post is dropped when its author's profile, any edition of it or its gallery
                // icon is missing; the first edition supplies title and price.
                if (profile != null) {

                    postNfts.firstOrNull()?.let { nft ->

                        postId.getGalleryIcon(appState)?.let { image ->

                            GalleryItem.CreatedItem (
                                baseGalleryItem = image,
                                nftTitle = nft.title,
                                creatorsHandle = profile.nano.handle ?: "",
                                isCodeProtected = post.nftMintingOptions?.codeProtected == true,
                                currency = nft.pricing?.baseCurrency,
                                price = nft.pricing?.baseAmount,
                                postId = postId,
                                createdAt = post.createdAt
                            )

                        }

                    }

                } else {
                    null
                }

            }

        }?.sortedWith(object : Comparator<GalleryItem.CreatedItem> {
            override fun compare(o1: GalleryItem.CreatedItem, o2: GalleryItem.CreatedItem): Int {
                // The arguments are swapped to sort newest first, and compareValues ranks a null
                // createdAt below any date, so such items end last. Posts created at 5 and 9 put
                // the 9 item first.
                return compareValues(o2.createdAt, o1.createdAt)
            }
        }).orEmpty()

        val nfts = appState.nftsState.balance

        // Collection is always offered, and Creations only when at least one created item survived
        // the filtering above.
        val filtersUnchecked = listOfNotNull(
            GalleryFilter.Collection,
            if (nftCreations.isEmpty()) null else GalleryFilter.Creations,
        )

        val filters = filtersUnchecked

        // Account fields come from the logged user and are null when there is none.
        WalletUiModel(
            balance = nfts,
            email = appState.loggedUser?.email,
            handle = appState.loggedUser?.nano?.handle,
            ownedCreatedItems = nftCreations,
            availableOwnedSubTabItems = filters,
            blockchainAddress = appState.loggedUser?.blockchainAddress,
        )
    }


}
