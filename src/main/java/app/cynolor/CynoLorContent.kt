package app.cynolor

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import app.ui.common.AppColors
import app.ui.common.Resource
import com.welnenia.apiClient.models.Balance
import com.welnenia.apiClient.models.CheckNFTPurchaseResponsePublic
import com.welnenia.ui.cynoLor.CynoLorViewModel

/**
 * Draws the body, then below it either purchase content or a web button.
 */
internal class CynoLorContent(
    private val viewModel: CynoLorViewModel,
    private val stateHolder: StateGetter<CynoLorState, CynoLorFetchCommand>,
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
        state: CynoLorState,
    ) {
        // observeAsState gives null until the LiveData emits, so Empty stands in and the body
        // always gets a Resource.
        val mintingResult = viewModel.nftMintingState.observeAsState().value ?: Resource.Empty
        val uiState = stateHolder.state
        val bodyAction = CynoLorBodyAction(viewModel)
        // onStartPurchase is remembered per isPurchasing, so recomposition keeps the same lambda
        // instance.
        CynoLorBody(
            viewModel = viewModel,
            state = uiState,
            mintingResult = mintingResult,
            purchaseResult = purchaseResult,
            onStartPurchase = remember(isPurchasing) { PurchaseStartAction(isPurchasing) },
            onBodyAction = bodyAction,
            onPurchase = onPurchase,
        )
        // command takes precedence over webCommand. If both are set, only the purchase content
        // shows, and if neither is set, nothing is drawn below the body.
        when {
            uiState.command != null -> {
                // These actions are rebuilt on every recomposition, and only the dialog setter is
                // remembered.
                val dismissAction = PurchaseDismissAction(viewModel)
                val confirmAction = PurchaseConfirmAction(viewModel)
                val retryAction = PurchaseRetryAction(viewModel)
                val addFundsAction = AddFundsAction(viewModel)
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
                // The divider separates the body from the web button.
                Divider(color = AppColors.divider)
                ViewOnWebButton(
                    viewModel = viewModel,
                    webCommand = uiState.webCommand,
                    modifier = contentModifier,
                )
            }
        }
    }
}
