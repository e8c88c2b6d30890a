/*
 * Composes the purchase parts of the NFT details page: the body with media, price, editions and
 * the main button; the status, retry, price-change and balance section; and a web link. The
 * composables only render; each click goes to a small action class that holds the view model or a
 * state and changes it when invoked. The main button follows CynoLorUiModel.purchaseState. The
 * owner of a code-protected NFT gets View Code, a missing command gets a refresh prompt, and
 * otherwise Collect calls onStartPurchase and then onPurchase.
 */
package app.cynolor

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.domain.Currency2
import app.lanrolio.LanroLio
import app.lanrolio.Price
import app.navigation.routes.Route
import app.state2.Locals
import app.state2.NavigateTo
import app.ui.common.AppButton
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.Resource
import app.ui.common.refreshValue
import app.ui.image.RemoteImage
import arrow.core.Either
import com.welnenia.apiClient.models.Balance
import com.welnenia.apiClient.models.CheckNFTPurchaseResponsePublic
import com.welnenia.ui.cynoLor.CynoLorViewModel

/**
 * The NFT itself: its media, title, price and editions, why it can't be bought, and the collect
 * button (the tags and the owned badge tell that it is owned). The button is off while a purchase
 * starts or is asked for.
 */
@Composable
internal fun CynoLorBody(
    viewModel: CynoLorViewModel,
    state: CynoLorUiModel,
    mintingResult: Resource<Unit>,
    purchaseResult: Resource<CheckNFTPurchaseResponsePublic>?,
    onStartPurchase: () -> Unit,
    onBodyAction: () -> Unit,
    onPurchase: () -> Unit,
) {
    // Only the first asset is shown, at 1080 when available and as the 360 thumbnail otherwise, in
    // a square frame.
    val formats = state.assets.firstOrNull()?.formats
    RemoteImage(formats?.full1080?.downloadUrl ?: formats?.thumb360?.downloadUrl, Modifier.fillMaxWidth().aspectRatio(1f))
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(state.name ?: "", style = AppTextStyles.largePrimary)
        // The price line appears only when priceInfo is set, and it is always labelled in USD.
        state.priceInfo?.let { price ->
            Text(LanroLio.FACTORY.toPriceLabel(Price.HasPrice(price.amount, Currency2.USD)), style = AppTextStyles.mediumAccent)
        }
        val editions = state.editions
        // The edition for sale, then how many there are; either part is left out when unknown.
        Text(
            listOfNotNull(editions.edition?.let { "Edition #$it" }, editions.editionsCount?.let { "$it editions" }).joinToString(" · "),
            style = AppTextStyles.smallPrimaryNormal,
        )
        // The verdict is read only from a fetched check, so a loading, failed or null check shows
        // no message here.
        val check = (purchaseResult as? Resource.Fetched)?.data
        // Comparing with false skips a null verdict; the server's message is preferred over the
        // default text.
        if (check?.valid == false) Text(check.errorMsg ?: "This NFT can't be collected.", style = AppTextStyles.smallAccentNormal)
        val purchaseState = state.purchaseState(purchaseResult)
        if (purchaseState is PurchaseState2.ViewCode) {
            // The owner of a code-protected NFT opens its code's QR screen.
            AppButton(
                text = "View Code",
                onClick = CynoLorActionDispatcher(Locals.DispatcherLocal.current, purchaseState),
                textColor = Either.Left(Color.White),
                icon = null,
                backgroundColor = AppColors.colorAccent,
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            )
        } else if (state.command == null) {
            // Reached when the state is not ViewCode and no edition is listed, which includes an
            // owner without a code; Refresh runs onBodyAction.
            Text("No edition is for sale.", style = AppTextStyles.smallPrimaryNormal)
            TextButton(onClick = onBodyAction) { Text("Refresh", style = AppTextStyles.smallAccentNormal) }
        } else {
            // The flag reads false until the LiveData emits, so the button first shows Collect.
            val inProgress = viewModel.purchaseInProgress.observeAsState(false).value
            // While a purchase runs or minting is Empty, the label reads Processing and taps start
            // nothing; otherwise onStartPurchase runs before onPurchase.
            AppButton(
                text = if (inProgress || mintingResult is Resource.Empty) "Processing" else "Collect",
                onClick = { if (!inProgress && mintingResult !is Resource.Empty) { onStartPurchase(); onPurchase() } },
                textColor = Either.Left(Color.White),
                icon = null,
                backgroundColor = AppColors.colorAccent,
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            )
        }
    }
}

/**
 * The other ways through a purchase: pay with the balance (or add funds when it falls short), the
 * purchase's progress, its failure with a retry, and a changed price to confirm.
 */
@Composable
internal fun NftPurchaseContent(
    viewModel: CynoLorViewModel,
    state: CynoLorUiModel,
    purchaseResult: Resource<CheckNFTPurchaseResponsePublic>?,
    purchaseAction: Resource<Unit>?,
    priceOrNull: Boolean?,
    balance: Balance?,
    costInCents: Long,
    isFavorite: Boolean,
    onConfirm: () -> Unit,
    onRetry: () -> Unit,
    onAddFunds: () -> Unit,
    onShowDialog: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Starts as the empty string, so nothing shows until a message is posted; Hide only calls
    // onDismiss.
    val statusMessage = viewModel.mutableStatusMessage.observeAsState("").value
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        if (!statusMessage.isNullOrEmpty()) {
            Text(statusMessage, style = AppTextStyles.smallPrimaryNormal)
            TextButton(onClick = onDismiss) { Text("Hide", style = AppTextStyles.smallAccentNormal) }
        }
        // Only an Error from the purchase request shows its message with Retry; loading and
        // success add nothing here.
        if (purchaseAction is Resource.Error) {
            Text(purchaseAction.message, style = AppTextStyles.smallAccentNormal)
            TextButton(onClick = onRetry) { Text("Retry", style = AppTextStyles.smallAccentNormal) }
        }
        // priceOrNull has three states: only true shows the prompt, while false and null show
        // nothing.
        if (priceOrNull == true) {
            Text("Price has changed.", style = AppTextStyles.smallAccentNormal)
            TextButton(onClick = onConfirm) { Text("Confirm", style = AppTextStyles.smallAccentNormal) }
        }
        // Offered only to a non-owner whose balance is known; the spendable USD is compared
        // directly with costInCents. For a cost of 500, a spendable 500 offers Pay with Balance
        // and 499 offers Add Funds.
        if (!state.isOwned && balance != null) {
            if (balance.spendable.usd >= costInCents) {
                TextButton(onClick = onShowDialog) { Text("Pay with Balance", style = AppTextStyles.smallAccentNormal) }
            } else {
                TextButton(onClick = onAddFunds) { Text("Add Funds", style = AppTextStyles.smallAccentNormal) }
            }
        }
    }
}

/** Opens the NFT's post on the web, with its code when it has one, signed in as the viewer. */
@Composable
internal fun ViewOnWebButton(
    viewModel: CynoLorViewModel,
    webCommand: ShowOnWebCommand,
    modifier: Modifier,
) {
    // The context is captured during composition so the click can start a viewing activity with
    // the value that showOnWeb passes to its callback.
    val context = LocalContext.current
    TextButton(
        onClick = { viewModel.showOnWeb(webCommand) { context.startActivity(Intent(Intent.ACTION_VIEW, it)) } },
        modifier = modifier,
    ) {
        Text("View on Web", style = AppTextStyles.smallAccentNormal)
    }
}

/** Fetches the details again, for an edition that came up for sale since. */
internal class CynoLorBodyAction(private val viewModel: CynoLorViewModel) : () -> Unit {
    override fun invoke() = viewModel.retryLowestListedNftCall()
}

/**
 * Turns the given flag on and never turns it off.
 */
internal class PurchaseStartAction(private val isPurchasing: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { isPurchasing.value = true }
}

/** Hides the purchase's status line; the purchase itself goes on. */
internal class PurchaseDismissAction(private val viewModel: CynoLorViewModel) : () -> Unit {
    override fun invoke() { viewModel.mutableStatusMessage.value = "" }
}

/** Accepts a changed price by fetching the details, and so the price, again. */
internal class PurchaseConfirmAction(private val viewModel: CynoLorViewModel) : () -> Unit {
    override fun invoke() = viewModel.nftIdSource.refreshValue()
}

/** Asks again for the last purchase, with its kind and code. */
internal class PurchaseRetryAction(private val viewModel: CynoLorViewModel) : () -> Unit {
    override fun invoke() {
        // Does nothing before any request has been made; otherwise the stored pair is split into
        // kind and code and submitted again.
        viewModel.purchaseRequest.value?.let { (kind, code) -> viewModel.submitPurchase(kind, code) }
    }
}

/** Opens the wallet, to add to the balance. */
internal class AddFundsAction(private val viewModel: CynoLorViewModel) : () -> Unit {
    override fun invoke() { viewModel.store.dispatch(NavigateTo(Route.Wallet)) }
}

/** Fetches the missing details again: a new generation makes the command a new key. */
internal class RetryFetchAction(private val commandState: MutableState<CynoLorFetchCommand>) : () -> Unit {
    override fun invoke() {
        // Only generation changes, for example 0 becomes 1, so the new command differs from the
        // old one and anything keyed on it runs again.
        commandState.value = commandState.value.copy(generation = commandState.value.generation + 1)
    }
}
