/*
 * Composes the nft detail screen from a wrapper that carries either a loaded model or a fetch
 * command, and composes up to two dialogs before the body column. With a model, contentForState
 * shows viewModel.uiModelSrc; once that is fetched, CynoLorLoadedContent draws the body, tags,
 * purchase or web section, then pre-reqs, in that order. With only a command, a LiveData source is
 * built from its post id or nft id, keyed on a remembered command state that the retry action
 * receives. The unlock-code dialog follows viewModel.mutableLoading, and the wallet dialog follows
 * dialogFlag, which SetBooleanTrueAction sets and the dialog clears on dismiss or submit.
 */
package app.cynolor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.domain.Currency2
import app.ui.common.AppColors
import app.ui.common.Resource
import app.ui.common.fetchResource
import app.ui.fetch.contentForState
import app.ui.toolbar.BackButton
import app.ui.toolbar.TopBarLayout
import app.weltedex.showWelteDexDialog
import com.welnenia.apiClient.models.Balance
import com.welnenia.apiClient.models.CheckNFTPurchaseResponsePublic
import com.welnenia.ui.cynoLor.CynoLorViewModel
import com.google.accompanist.insets.statusBarsHeight

/**
 * Full width with 16dp padding on every side; shared by the web button and the pre-reqs box.
 */
private val contentModifier = Modifier.fillMaxWidth().padding(16.dp)

/**
 * Renders the nft detail screen, with the unlock-code dialog and the balance purchase dialog over
 * it. Nothing is drawn while uiModel is null, or when both its model and fetch command are null.
 * isQrCodeVisible is true while a purchase runs: the dialogs' confirm buttons then show progress.
 */
@Composable
fun CynoLorContent(
    viewModel: CynoLorViewModel,
    purchaseResult: Resource<CheckNFTPurchaseResponsePublic>,
    isPurchasing: MutableState<Boolean>,
    onPurchase: () -> Unit,
    purchaseAction: Resource<Unit>,
    priceOrNull: Boolean?,
    balance: Balance?,
    dialogFlag: MutableState<Boolean>,
    uiModel: UiModelWrapper<CynoLorUiModel?, CynoLorFetchCommand?>?,
    isQrCodeVisible: Boolean?,
) {
    // Null when the wrapper or its model is null; first is the model itself, so a missing model
    // leaves itemName and itemCount null.
    val fetchState = uiModel?.wrapped?.let { ContentPair(it, it.editions) }
    // Before the LiveData emits, the dialog counts as hidden.
    val isQrCodeDialogVisible by viewModel.mutableLoading.observeAsState(false)

    // Two gates apply: mutableLoading must be true for the dialog to be composed, and
    // isQrCodeVisible must be exactly true for show, so null counts as false.
    if (isQrCodeDialogVisible) {
        // The entered code goes with a card purchase; the dialog closes once it is sent.
        showWelteDexDialog(
            show = isQrCodeVisible == true,
            onDismissRequest = { DismissQrDialogAction(viewModel)() },
            onSubmitRequest = { code -> WelteDexHandler(viewModel)(code); DismissQrDialogAction(viewModel)() },
        )
    }

    val itemName = fetchState?.first?.name
    val itemCount = fetchState?.first?.priceInfo?.amount

    val payWithWalletVisible by dialogFlag

    if (payWithWalletVisible) {
        // The wallet dialog needs the flag plus balance, name and amount, all present; its amount
        // is always priced in USD.
        if (balance != null && itemName != null && itemCount != null) {
            // On submit, CodeResultHandler runs with the code before the flag is cleared.
            ShowBalancePurchase(
                balance = balance,
                amount = itemCount,
                currency = Currency2.USD,
                nftTitle = itemName,
                showDialog = isQrCodeVisible == true,
                onDismissRequest = { dialogFlag.value = false },
                onSubmitRequest = { code -> CodeResultHandler(viewModel)(code); dialogFlag.value = false },
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .composed { navigationBarsPadding() }
    ) {
        // A null wrapper leaves the column empty, and so does a wrapper with neither a model nor a
        // command.
        if (uiModel != null) {
            if (uiModel.wrapped == null) {
                if (uiModel.fetchCommand != null) {
                    // Seeded from fetchCommand only at first composition; later wrappers with
                    // another command don't replace it, and only writes to commandState do.
                    val commandState = remember { mutableStateOf<CynoLorFetchCommand>(uiModel.fetchCommand) }
                    // Read through the delegate, so a new value in commandState re-keys the source
                    // below.
                    val command by commandState

                    // Loads the missing model either by post id or by nft id
                    val source = remember<LiveData<out Resource<*>>>(command) {
                        // Post id wins over nft id: a command holding both fetches by post id.
                        val postId = command.postId
                        if (postId != null) {
                            viewModel.fetchPostThunk.run(postId).asLiveData()
                        } else {
                            val nftId = command.nftId
                            if (nftId != null) {
                                val deps = viewModel.nftDependencies
                                // Runs the nft fetch with the view model's nft dependencies and
                                // hands the response to NftResponseHandler, exposed as LiveData.
                                fetchResource(FetchNftCoroutine(deps, nftId.asString)::run, NftResponseHandler(deps)).asLiveData()
                            } else {
                                // With neither id, this LiveData never emits, so resource stays
                                // null and the Loading state shows.
                                MutableLiveData()
                            }
                        }
                    }
                    // Null until the source's first emission; contentForState then receives
                    // Resource.Loading.
                    val resource by source.observeAsState()

                    Spacer(Modifier.statusBarsHeight())

                    TopBarLayout(
                        start = { BackButton() },
                        end = { Box { } },
                        middle = {

                        }
                    )

                    // Passes uiModel.wrapped, which is null in this branch, and an empty
                    // fetchedContent; the loaded body is drawn only by the branch below, where
                    // wrapped is set.
                    contentForState(
                        resource ?: Resource.Loading,
                        uiModel.wrapped,
                        remember(commandState) { RetryFetchAction(commandState) },
                        AppColors.colorBackground,
                        fetchedContent = { },
                    )
                }
            } else {
                // The model's load status comes from uiModelSrc rather than from the wrapper;
                // before its first value it is shown as Loading.
                val resource = viewModel.uiModelSrc.observeAsState().value
                // Unlike the remembered retry above, RetryContentCallRef is built anew on each
                // recomposition.
                contentForState(
                    resource ?: Resource.Loading,
                    uiModel.wrapped,
                    RetryContentCallRef(viewModel),
                    AppColors.colorBackground,
                    fetchedContent = {
                        CynoLorLoadedContent(
                            viewModel,
                            uiModel,
                            purchaseResult,
                            isPurchasing,
                            onPurchase,
                            purchaseAction,
                            priceOrNull,
                            balance,
                            dialogFlag,
                        )()
                    },
                )
            }
        }
    }
}

/**
 * Draws the body and its tags, then below it either purchase content or a web button, then the
 * pre-reqs section.
 */
internal class CynoLorLoadedContent(
    private val viewModel: CynoLorViewModel,
    private val stateHolder: UiModelWrapper<CynoLorUiModel?, CynoLorFetchCommand?>,
    private val purchaseResult: Resource<CheckNFTPurchaseResponsePublic>?,
    private val isPurchasing: MutableState<Boolean>,
    private val onPurchase: () -> Unit,
    private val purchaseAction: Resource<Unit>?,
    private val priceOrNull: Boolean?,
    private val balance: Balance?,
    private val dialogFlag: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(
    ) {
        // Before nftMintingState emits, the body receives Resource.Empty.
        val mintingResult = viewModel.nftMintingState.observeAsState().value ?: Resource.Empty
        // Draws nothing when the wrapper holds no model.
        val uiState = stateHolder.wrapped ?: return
        val bodyAction = CynoLorBodyAction(viewModel)
        // onStartPurchase is remembered per isPurchasing state object, so recompositions reuse one
        // action while that state object stays the same.
        CynoLorBody(
            viewModel = viewModel,
            state = uiState,
            mintingResult = mintingResult,
            purchaseResult = purchaseResult,
            onStartPurchase = remember(isPurchasing) { PurchaseStartAction(isPurchasing) },
            onBodyAction = bodyAction,
            onPurchase = onPurchase,
        )
        // A null purchase result is shown as Loading; a tag click sets viewModel.ownedBadge to
        // true.
        NftTagList(uiState, purchaseResult ?: Resource.Loading) { viewModel.ownedBadge.value = true }
        when {
            // Command is checked first, so with both command and webCommand set, only purchase
            // content shows; with neither, the pre-reqs box follows the tags directly.
            uiState.command != null -> {
                // These four actions are built anew on each recomposition, and each is bound to
                // the view model.
                val dismissAction = PurchaseDismissAction(viewModel)
                val confirmAction = PurchaseConfirmAction(viewModel)
                val retryAction = PurchaseRetryAction(viewModel)
                val addFundsAction = AddFundsAction(viewModel)
                // The price comes from the command's priceInCents; onShowDialog sets dialogFlag,
                // which opens the wallet dialog in CynoLorContent when balance, name and amount
                // are present.
                NftPurchaseContent(
                    viewModel = viewModel,
                    state = uiState,
                    purchaseResult = purchaseResult,
                    purchaseAction = purchaseAction,
                    priceOrNull = priceOrNull,
                    balance = balance,
                    costInCents = uiState.command.priceInCents,
                    isFavorite = uiState.isFavorite,
                    onConfirm = confirmAction,
                    onRetry = retryAction,
                    onAddFunds = addFundsAction,
                    onShowDialog = remember(dialogFlag) { SetBooleanTrueAction(dialogFlag) },
                    onDismiss = dismissAction,
                )
            }
            uiState.webCommand != null -> {
                Divider(color = AppColors.divider)
                ViewOnWebButton(
                    viewModel = viewModel,
                    webCommand = uiState.webCommand,
                    modifier = contentModifier,
                )
            }
        }
        // The pre-reqs under the purchase: what a collector must hold, each opening what it names.
        Box(contentModifier) { NftPurchaseSection(uiState, purchaseResult) }
    }
}
