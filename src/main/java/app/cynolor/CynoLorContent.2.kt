package app.cynolor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.ui.common.AppColors
import app.ui.common.Resource
import app.ui.common.fetchResource
import app.ui.fetch.AsyncContent
import app.ui.toolbar.TopBarLayout
import com.welnenia.apiClient.models.Balance
import com.welnenia.apiClient.models.CheckNFTPurchaseResponsePublic
import com.welnenia.ui.cynoLor.CynoLorViewModel
import com.google.accompanist.insets.statusBarsHeight

/**
 * Renders the nft detail screen. Nothing is drawn while uiModel is null, or when both its model
 * and fetch command are null.
 */
@Composable
fun CynoLorContent(
    viewModel: CynoLorViewModel,
    purchaseResult: Resource<CheckNFTPurchaseResponsePublic>,
    isPurchasing: MutableState<Boolean>,
    onPurchase: () -> Unit,
    purchaseAction: Resource<Unit>,
    priceOrNull: Boolean?,
    balance: Balance,
    dialogFlag: MutableState<Boolean>,
    uiModel: UiModelWrapper<CynoLorUiModel?, CynoLorFetchCommand?>?,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .composed { navigationBarsPadding() }
    ) {
        if (uiModel != null) {
            if (uiModel.wrapped == null) {
                if (uiModel.fetchCommand != null) {
                    // Remembered without a key, so later uiModel.fetchCommand values are ignored;
                    // only writes to commandState change the command.
                    val commandState = remember { mutableStateOf<CynoLorFetchCommand>(uiModel.fetchCommand) }
                    val command by commandState

                    // Loads the missing model either by post id or by nft id
                    val source = remember<LiveData<out Resource<*>>>(command) {
                        // A post id wins over an nft id when both are set. Keyed on command, so a
                        // new command starts a fresh fetch.
                        val postId = command.postId
                        if (postId != null) {
                            viewModel.fetchPostThunk.run(postId).asLiveData()
                        } else {
                            val nftId = command.nftId
                            if (nftId != null) {
                                val deps = viewModel.nftDependencies
                                fetchResource(FetchNftCoroutine(deps, nftId)::run, NftResponseHandler(deps)).asLiveData()
                            } else {
                                // With neither id there is nothing to load; this source never
                                // emits, so resource stays null.
                                MutableLiveData()
                            }
                        }
                    }
                    // Null until the source emits its first value.
                    val resource by source.observeAsState()

                    Spacer(Modifier.statusBarsHeight())

                    TopBarLayout(
                        emptyContent = { EmptyContent() },
                        errorContent = { Box { } },
                        content = {

                        }
                    )

                    // The retry action is remembered per commandState, so recomposition keeps the
                    // same instance.
                    AsyncContent(
                        resource,
                        uiModel.wrapped,
                        remember(commandState) { RetryFetchAction(commandState) },
                        AppColors.colorBackground,
                        content = { },
                    )
                }
            } else {
                // With the model already present, the state comes from the view model and
                // reloading goes through it too.
                val resource = viewModel.uiModelSrc.observeAsState().value
                AsyncContent(
                    resource,
                    uiModel.wrapped,
                    ReloadAction(viewModel),
                    AppColors.colorBackground,
                    content = {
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
                        )
                    },
                )
            }
        }
    }
}
