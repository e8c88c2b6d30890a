/*
 * Shows the NFT details page and runs its card payment. Each payment event from the view model
 * opens the Stripe payment sheet and records its purchase UUID in pendingPurchase. The sheet's
 * outcome arrives through LocalSheetState.result and is matched back to that purchase. A completed
 * payment starts polling, and a cancelled or failed one shows a toast. The purchase button
 * triggers a different action when the NFT is code-protected.
 */
package cynolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.foundation.layout.Box
import app.cynolor.CynoLorContent
import app.cynolor.OwnedBadgeContent
import app.cynolor.RefreshAction
import app.cynolor.ShowSheetAction
import app.state2.Locals
import app.ui.common.Resource
import app.ui.common.ShowToastAction
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.welnenia.ui.cynoLor.CynoLorViewModel
import sheet.LocalSheetState

/**
 * The NFT details screen of the routes viewCynoLor and collectCynoLor. A card purchase that the
 * server has prepared opens the payment sheet; once the sheet completes, the purchase is polled
 * until the server says it is paid. A cancelled or failed sheet leaves it unpaid.
 */
@Composable
fun BuyWidget() {
    val viewModel: CynoLorViewModel = viewModel()
    val context = LocalContext.current
    val paymentSheet = Locals.PaymentSheetLocal.current
    val sheetState = LocalSheetState.current

    val uiModel by viewModel.detailsResult.observeAsState()
    val purchaseResult by viewModel.purchaseCheck.observeAsState(Resource.Loading)
    val purchaseAction by viewModel.nftMintingState.observeAsState(Resource.Loading)
    val balance by viewModel.balance.observeAsState()
    val inProgress by viewModel.purchaseInProgress.observeAsState(false)

    // Mirrors purchaseInProgress so it can be passed to CynoLorContent as a MutableState. The
    // effect below overwrites it whenever inProgress changes.
    val isPurchasing = remember { mutableStateOf(false) }
    val dialogFlag = remember { mutableStateOf(false) }
    // The purchase whose payment the sheet shows.
    val pendingPurchase = remember { mutableStateOf<String?>(null) }

    LaunchedEffect(inProgress) { isPurchasing.value = inProgress }

    // Keyed on viewModel, so recomposition does not restart this loop. It stops when the widget
    // leaves composition.
    LaunchedEffect(viewModel) {
        for (info in viewModel.paymentEvents) {
            // Each event brings its own publishable key, and it is set before the sheet is
            // presented.
            PaymentConfiguration.init(context, info.stripePublishableKey)
            pendingPurchase.value = info.purchaseUUID
            // Clears the previous result so the next outcome registers as a change.
            // PaymentSheetResult.Completed is a single object, so without this a second Completed
            // would not rerun the result effect.
            sheetState.result.value = null
            paymentSheet.presentWithPaymentIntent(
                info.clientSecret,
                PaymentSheet.Configuration(
                    info.merchantDisplayName,
                    PaymentSheet.CustomerConfiguration(info.customerId, info.ephemeralKeySecret),
                ),
            )
        }
    }

    val sheetResult = sheetState.result.value
    LaunchedEffect(sheetResult) {
        // A result with no pending purchase is ignored. This covers the null set just before
        // presenting and any result whose purchase was already handled.
        val purchase = pendingPurchase.value ?: return@LaunchedEffect
        when (sheetResult) {
            is PaymentSheetResult.Completed -> {
                // Each branch clears pendingPurchase first, so a later rerun of this effect cannot
                // poll or report the same purchase twice.
                pendingPurchase.value = null
                viewModel.startPoolingPaymentResult(purchase, "Processing")
            }
            is PaymentSheetResult.Canceled -> {
                pendingPurchase.value = null
                viewModel.store.dispatch(ShowToastAction("Payment cancelled"))
            }
            is PaymentSheetResult.Failed -> {
                pendingPurchase.value = null
                viewModel.store.dispatch(ShowToastAction(sheetResult.error.message ?: "Payment failed"))
            }
            null -> Unit
        }
    }

    // A code-protected NFT asks for its code first; the code then goes with a card purchase.
    val isCodeProtected = uiModel?.wrapped?.isCodeProtected == true
    // Remembered per view model and protection flag, so the action object is rebuilt only when
    // isCodeProtected changes.
    val onPurchase = remember(viewModel, isCodeProtected) {
        if (isCodeProtected) ShowSheetAction(viewModel) else RefreshAction(viewModel)
    }
    // Null when the check is not Fetched or has no error code. True only for "price_changed", and
    // false for any other code.
    val priceChanged = (purchaseResult as? Resource.Fetched)?.data?.errorCode?.let { it == "price_changed" }

    // The owned badge, when shown, covers the page.
    Box {
        CynoLorContent(
            viewModel = viewModel,
            purchaseResult = purchaseResult,
            isPurchasing = isPurchasing,
            onPurchase = onPurchase,
            purchaseAction = purchaseAction,
            priceOrNull = priceChanged,
            balance = balance,
            dialogFlag = dialogFlag,
            uiModel = uiModel,
            isQrCodeVisible = inProgress,
        )
        // Placed after the content in the Box, so it is drawn above it.
        OwnedBadgeContent(viewModel.ownedBadge.value, viewModel.ownedBadge, uiModel)
    }
}
