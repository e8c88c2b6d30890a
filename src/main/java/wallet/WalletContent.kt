/*
 * Reads the current wallet UI model and takes the balance, both item lists and the transaction
 * models from it. It then builds the click and action handlers and passes them all, with the view
 * model and the paging items, to WalletContent. The four handlers built from eventState and
 * showSheet get the same two MutableState objects, so they share one event slot and one sheet
 * flag.
 */
package wallet

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems
import app.state2.Action
import com.welnenia.ui.wallet.WalletViewModel
import app.state2.ActionDispatcher

internal class WalletScreenContent(
    private val viewModel: WalletViewModel,
    private val collectionState: LazyPagingItems<GalleryItem.CollectedItem>,
    private val eventState: MutableState<WalletEvent>,
    private val showSheet: MutableState<Boolean>,
    private val uiStateFlow: State<WalletUiModel>,
    private val context: Context,
    private val store: ActionDispatcher<Action, Action>
) {

    @Composable
    fun Content() {
        // The result is treated as nullable: when it is null, the balance and transactions stay
        // null and both item lists fall back to empty lists.
        val uiState = uiStateFlow.readState()

        val balance = uiState?.balance?.total

        val galleryItems = uiState?.ownedCreatedItems ?: emptyList()

        val collectionItems = uiState?.availableOwnedSubTabItems ?: emptyList()

        val transactionViewModels = uiState?.transactionUiModels

        // remember, keyed on both states, keeps this instance across recompositions until either
        // state object is replaced.
        val uploadPayload = remember(eventState, showSheet) { UploadPayload(eventState, showSheet) }

        // BlockchainLinkHandler and TransactionClickHandler are not remembered, so each
        // recomposition creates new instances of them.
        val blockchainMintHandler = BlockchainLinkHandler(context, eventState, showSheet)

        val transactionClickHandler = TransactionClickHandler(store)

        val showDialogAction = remember(eventState, showSheet) { ShowDialogAction(eventState, showSheet) }

        // Also keyed on uiStateFlow, because this action receives the UI state as well.
        val submitSelectionAction = remember(uiStateFlow, eventState, showSheet) { SubmitSelectionAction(uiStateFlow, eventState, showSheet) }

        // The arguments are positional and must follow the order of WalletContent's parameters.
        WalletContent(
            viewModel,
            transactionViewModels,
            balance,
            collectionItems,
            collectionState,
            galleryItems,
            uploadPayload,
            blockchainMintHandler,
            transactionClickHandler,
            showDialogAction,
            submitSelectionAction
        )
    }
}
