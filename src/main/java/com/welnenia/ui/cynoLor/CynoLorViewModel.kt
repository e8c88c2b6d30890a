/*
 * Drives the NFT screen through a chain of LiveData. nftIdSource and refreshTrigger restart the
 * post fetch, and detailsResult turns the post into the screen model. purchaseCheck asks the
 * server again only when the model's command changes, because distinctUntilChanged drops repeats.
 * submitPurchase blocks a second start and hands this ViewModel to StartPurchaseFlow.
 * startPoolingPaymentResult then shows a status message and polls until the purchase settles. Most
 * state is public mutable LiveData that the flows and the screen write directly.
 */
package com.welnenia.ui.cynoLor

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.FetchAccountThunk
import app.api.NftApi
import app.api.NetworkResponse
import android.net.Uri
import app.cynolor.ExchangeTokenThunk
import app.cynolor.ExchangeTokenThunkRun
import app.cynolor.ShowOnWebCommand
import app.cynolor.TransferTokenExtractor
import app.injection.ApiEndpoint
import com.welnenia.apiClient.models.TransferTokenResponsePublic
import app.cynolor.CynoLorFetchCommand
import app.cynolor.CynoLorUiModel
import app.cynolor.NftDependencies
import app.cynolor.StartPurchaseFlow
import app.cynolor.UiModelWrapper
import app.cynolor.checkNftPurchase
import app.cynolor.FamilyPricingDependencies
import app.cynolor.NftOwnershipDependencies
import app.cynolor.NftPurchaseDeps
import app.cynolor.NftPurchaseRepository
import app.cynolor.NftRepository
import app.cynolor.PostsDependencies
import app.cynolor.PrepareNftPurchaseAction
import app.cynolor.PurchaseErrorReason
import app.cynolor.PurchaseDependencies
import app.data.api.AuthTokenProvider
import app.domain.OperationStatus
import app.mentions2.FetchMissingDataService
import app.state2.EntityId
import app.sale.countdown.saleWindowFor
import org.threeten.bp.OffsetDateTime
import app.state2.WelneniaStore
import app.ui.common.FetchPostThunk
import app.ui.common.Resource
import app.ui.common.ShowToastAction
import app.ui.common.refreshValue
import com.welnenia.apiClient.models.Balance
import com.welnenia.apiClient.models.CheckNFTPurchaseResponsePublic
import com.welnenia.apiClient.models.PaymentInfo
import com.welnenia.apiClient.models.UniversalResponse
import gift.AcceptGiftThunk
import outcome.Outcome
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The NFT details screen of one post ("postId", and the NFT shown first, "nft"): details, purchase
 * and gift acceptance. A purchase is prepared on the server, paid through the payment sheet that
 * paymentEvents feeds, and counts as done only once the server reports the purchase done.
 */
class CynoLorViewModel(
    val store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    val repository: NftRepository,
    private val nftPurchaseRepository: NftPurchaseRepository,
    private val purchaseDependencies: PurchaseDependencies,
    private val nftApi: NftApi,
    val fetchPostThunk: FetchPostThunk,
    private val fetchMissingDataService: FetchMissingDataService,
    private val fetchAccountThunk: FetchAccountThunk,
    private val acceptGiftThunk: AcceptGiftThunk,
    private val postsDependencies: PostsDependencies,
    private val exchangeTokenThunk: ExchangeTokenThunk,
    private val familyPricingDependencies: FamilyPricingDependencies,
    private val authTokenProvider: AuthTokenProvider,
    private val nftPurchaseDeps: NftPurchaseDeps,
    private val nftOwnershipDependencies: NftOwnershipDependencies,
) : ViewModel() {
    /**
     * The route must carry postId: if it is missing, this line throws and the ViewModel is not
     * created.
     */
    val postId = EntityId.PostId(savedStateHandle.get<String>("postId")!!)
    val selectedNftId: String? = savedStateHandle.get<String>("nft")
    var pendingNftId: EntityId.PostId? = null

    val mutableStatusMessage = MutableLiveData("")
    val mutableProcessing = MutableLiveData(false)
    val mutableLoading = MutableLiveData(false)
    val mutableErrorFlag = MutableLiveData(false)
    val purchaseInProgress = MutableLiveData(false)
    val mutablePaymentInfo = MutableLiveData<PaymentInfo?>(null)
    /**
     * The capacity is unlimited, so sends never suspend and no payment event is dropped before the
     * screen reads it.
     */
    val paymentEvents = Channel<PaymentInfo>(Channel.UNLIMITED)

    /** Whether the owned badge shows over the page: the Owned tag shows it, a tap on it hides it. */
    val ownedBadge = mutableStateOf(false)

    /** The NFT whose details are shown (empty when the route names none, as refreshValue skips a null); refreshing it reloads them. */
    val nftIdSource = MutableLiveData(selectedNftId.orEmpty())
    /**
     * A StateFlow emits only a value that differs from the last one, which is why retryContentCall
     * increments it instead of setting a fixed value.
     */
    val refreshTrigger = MutableStateFlow(0)
    val pollingTrigger = MutableStateFlow(0)
    var successCount = 0
    val attemptCount = MutableLiveData(0)

    /** The last purchase asked for: its kind and the unlock code, if any. */
    val purchaseRequest = MutableLiveData<Pair<Int, String?>?>(null)

    private var pollingJob: Job? = null

    val nftDependencies = NftDependencies(store, nftApi)

    /** The state of the last start-purchase call: Empty while it runs. */
    val nftMintingState = MutableLiveData<Resource<Unit>>(Resource.Loading)

    /** The post of the NFT, fetched again on each refresh of nftIdSource or refreshTrigger. */
    val uiModelSrc: LiveData<Resource<UniversalResponse>> = nftIdSource.switchMap {
        // The fetch always uses postId: a new nftIdSource value only starts it over, and inside
        // that, each refreshTrigger value does the same.
        refreshTrigger.asLiveData().switchMap { fetchPostThunk.run(postId).asLiveData() }
    }

    private var lastDetails: CynoLorUiModel? = null

    /**
     * The details once fetched, kept while they are fetched again; after a failed first fetch, the
     * command to fetch them again.
     */
    val detailsResult: LiveData<UiModelWrapper<CynoLorUiModel?, CynoLorFetchCommand?>> = uiModelSrc.map { resource ->
        val model = (resource as? Resource.Fetched)?.data?.let { CynoLorUiModel.from(postId, it) }
            ?.copy(status = saleWindowFor(store.state.appData.posts[postId], OffsetDateTime.now()))
            ?: lastDetails?.copy(isLoading = resource is Resource.Loading)
        // Trace: the first Loading gives null, and Fetched builds the model with the sale window
        // as of now. A later Loading keeps that model with isLoading true, and a later Error keeps
        // it with isLoading false.
        lastDetails = model
        // A retry command is offered only when nothing was ever shown and the fetch failed; while
        // the first fetch is still loading, both parts are null.
        UiModelWrapper(model, if (model == null && resource is Resource.Error) CynoLorFetchCommand(postId) else null)
    }

    /** Whether the shown edition can be bought: pre-reqs, and the server's own checks. */
    val purchaseCheck: LiveData<Resource<CheckNFTPurchaseResponsePublic>> = detailsResult.map { it.wrapped?.command }.distinctUntilChanged().switchMap { command ->
        if (command == null) MutableLiveData(Resource.Loading) else flow { checkNftPurchase(command, nftPurchaseDeps) }.asLiveData()
    }

    /** The logged user's balance, fetched when first observed. */
    val balance: LiveData<Balance?> = fetchAccountThunk.run(Unit).asLiveData().map { store.state.nftsState.balance }

    /** While a status message shows, another accept does nothing. */
    val isBlocked: Boolean
        get() = !mutableStatusMessage.value.isNullOrEmpty()

    /** Starts buying the shown edition: kind 1 pays by card, 2 from the balance. */
    fun submitPurchase(kind: Int, code: String?) {
        if (purchaseInProgress.value == true) return
        // Without details that carry a command there is nothing to buy, and purchaseInProgress is
        // left as it was.
        val command = detailsResult.value?.wrapped?.command ?: return
        // It is set before the coroutine starts, so a second call that comes in before the flow
        // runs is already refused.
        purchaseInProgress.value = true
        purchaseRequest.value = kind to code
        viewModelScope.launch {
            // The command is copied with the code passed in, so this code replaces the one the
            // details carried; the price comes from the command.
            StartPurchaseFlow(this@CynoLorViewModel, command.copy(code = code), command.priceInCents, kind, false)()
        }
    }

    /**
     * Emits the gift-acceptance states with their data dropped, so callers see only the state and
     * not the data.
     */
    fun pricingService(postId: EntityId.PostId): Flow<Resource<Unit>> =
        acceptGiftThunk.run(postId).map { resource -> resource.map { } }

    /** Starts the purchase on the server: the payment to make, or why the server refused it. */
    fun actionCreator(input: NftPurchaseRepository.Input): Flow<Resource<Outcome<PaymentInfo, PurchaseErrorReason>>> =
        flow { PrepareNftPurchaseAction(nftPurchaseRepository, input).run(this) }

    /**
     * Polls the purchase until the server reports it done or failed. Only "done" counts as bought.
     */
    fun startPoolingPaymentResult(purchaseUUID: String, message: String) {
        // Only one poll runs at a time: a new purchase stops the previous poll before its status
        // message is replaced.
        pollingJob?.cancel()
        mutableStatusMessage.value = message
        pollingJob = viewModelScope.launch {
            while (true) {
                // A failed request, like a pending state, only waits POLL_INTERVAL_MS and asks
                // again; the loop ends only on done or failed, or when the job is cancelled.
                val response = nftApi.getNftPurchase(purchaseUUID)
                if (response is NetworkResponse.NetworkSuccess) {
                    when (response.body.purchase.state) {
                        OperationStatus.done -> {
                            mutableStatusMessage.value = ""
                            // successCount counts completed purchases over this ViewModel's life;
                            // refreshing nftIdSource then starts the post fetch again.
                            successCount++
                            nftIdSource.refreshValue()
                            store.dispatch(ShowToastAction("Purchase complete"))
                            return@launch
                        }
                        OperationStatus.failed -> {
                            mutableStatusMessage.value = ""
                            store.dispatch(ShowToastAction("Purchase failed"))
                            return@launch
                        }
                        OperationStatus.pending -> {}
                    }
                }
                // Example: a purchase that stays pending for five polls settles about 10 seconds
                // after the first request, plus the time the requests take.
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    /** Opens the post on the web as the viewer: the app's session is traded for a token that the page takes. */
    fun showOnWeb(command: ShowOnWebCommand, open: (Uri) -> Unit) {
        viewModelScope.launch {
            val response = ExchangeTokenThunkRun(exchangeTokenThunk).run() as NetworkResponse<*, *>
            // If the exchange fails, the page still opens, only without a token query parameter.
            val token = ((response as? NetworkResponse.NetworkSuccess<*>)?.body as? TransferTokenResponsePublic)?.let(TransferTokenExtractor)
            // Example: post uuid p1 with code c gives the base URL plus /posts/p1?code=c, and then
            // the token when there is one; appendPath encodes the uuid as a path segment.
            val uri = Uri.parse(ApiEndpoint.baseUrl()).buildUpon().appendPath("posts").appendPath(command.postId.uuid)
            command.code?.let { uri.appendQueryParameter("code", it) }
            token?.let { uri.appendQueryParameter("token", it) }
            // open is called from the coroutine on viewModelScope, after the exchange call
            // returns.
            open(uri.build())
        }
    }

    fun selectTabIndex(index: Int) {
        attemptCount.value = index
    }

    fun retryContentCall() {
        refreshTrigger.value++
    }

    fun retryLowestListedNftCall() {
        nftIdSource.refreshValue()
    }

    private companion object {
        const val POLL_INTERVAL_MS = 2000L
    }
}
