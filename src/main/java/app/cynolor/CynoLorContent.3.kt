package app.cynolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welnenia.apiClient.models.Balance
import com.welnenia.apiClient.models.CheckNFTPurchaseResponsePublic
import com.welnenia.ui.cynoLor.CynoLorViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import app.common.mutableStateOf
import app.composeutils.composableLambda
import app.domain.Currency2
import app.injection.observeAsState
import app.ui.common.Resource
import app.weltedex.WelteDexDialog
import app.state2.EntityId.PostId
import app.unlock.ShowUnlockScreen
import app.unlock.rememberUnlockScreenState
import app.utils.asLiveData
import app.visibility.ShowWhenVisible
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Body of the NFT details screen: the QR dialog, the balance purchase dialog, the unlock screen
 * and the wallet dialog.
 */
class CynoLorContent(
    private val isQrCodeVisible: Boolean?,
    private val fetchState: ContentPair<CynoLorUiModel, CynoLorMeta>?,
    private val balance: Balance?,
    private val qrVisibleState: State<Boolean>,
    private val model: CynoLorViewModel,
    private val isPayWithWalletVisible: State<Boolean>,
    private val checkState: Resource<CheckNFTPurchaseResponsePublic>,
    private val payWithWalletState: MutableState<Boolean>,
    private val actionState: Resource<Unit>,
    private val toggleState: MutableState<Boolean>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each conditional block has its own replaceable group, so whether it runs does not
            // disturb the remembered values after it.
            composer.startReplaceableGroup(1044630018)
            val isQrCodeDialogVisible by qrVisibleState

            if (isQrCodeDialogVisible) {
                WelteDexDialog(
                    isQrCodeVisible = isQrCodeVisible == true,
                    dismissQrDialogAction = DismissQrDialogAction(model),
                    onRetryClick = RetryClickHandler(model),
                    composer,
                    0,
                )
            }
            composer.endReplaceableGroup()

            // Despite the names, uiModel holds the item name and itemCount the price amount. Both
            // are null when fetchState or its first part is null.
            val uiModel = fetchState?.first?.name
            val itemCount = fetchState?.first?.priceInfo?.amount

            composer.startReplaceableGroup(1044630534)
            val payWithWalletVisible by isPayWithWalletVisible

            if (payWithWalletVisible) {
                // The dialog needs balance, name and amount. If any is missing, nothing is shown
                // even while the wallet flag is on.
                if (balance != null && uiModel != null && itemCount != null) {
                    BalancePurchaseDialog(
                        balance = balance,
                        amount = itemCount,
                        currency = Currency2.USD,
                        name = uiModel,
                        shouldShowQrDialog = isQrCodeVisible == true,
                        onDismiss = PayWithWalletAction(model),
                        onFailure = PayWithWalletFailure(model),
                        composer,
                        384,
                    )
                }
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(-3687241)
            // Remembered across recompositions and starts at null, which means no pricing load has
            // been asked for.
            var pricingTriggerValue = composer.rememberedValue()
            if (pricingTriggerValue === Composer.Empty) {
                pricingTriggerValue = mutableStateOf(null)
                composer.updateRememberedValue(pricingTriggerValue)
            }
            composer.endReplaceableGroup()
            val pricingTrigger = pricingTriggerValue as MutableState<Int?>

            // The pricing source is rebuilt whenever the trigger value changes
            val pricingKey = pricingTrigger.value
            composer.startReplaceableGroup(-3686930)
            val pricingKeyChanged = composer.changed(pricingKey)
            var pricingLiveData = composer.rememberedValue()
            if (pricingKeyChanged || pricingLiveData === Composer.Empty) {
                // A non-null trigger loads the post by model.postId. Null gives a LiveData fixed
                // at Resource.Loading, so nothing is fetched. Any new non-null value reloads.
                pricingLiveData = if (pricingTrigger.value != null) {
                    asLiveData(model.repository.load(model.postId))
                } else {
                    MutableLiveData(Resource.Loading)
                }
                composer.updateRememberedValue(pricingLiveData)
            }
            composer.endReplaceableGroup()
            val pricing = observeAsState(pricingLiveData as LiveData<*>, composer)

            composer.startReplaceableGroup(-3687241)
            var purchaseTriggerValue = composer.rememberedValue()
            if (purchaseTriggerValue === Composer.Empty) {
                purchaseTriggerValue = mutableStateOf(null)
                composer.updateRememberedValue(purchaseTriggerValue)
            }
            composer.endReplaceableGroup()
            val purchaseTrigger = purchaseTriggerValue as MutableState<Int?>

            // Same pattern as pricing, but it loads by the fetched post's id, so it also stays at
            // Initial while that id is null.
            val purchaseKey = purchaseTrigger.value
            composer.startReplaceableGroup(-3686930)
            val purchaseKeyChanged = composer.changed(purchaseKey)
            var purchaseLiveData = composer.rememberedValue()
            if (purchaseKeyChanged || purchaseLiveData === Composer.Empty) {
                val postIdValue = fetchState?.first?.postId
                purchaseLiveData = if (purchaseTrigger.value != null && postIdValue != null) {
                    val postId = PostId(postIdValue)
                    val responses = model.repository.load(postId)
                    // Every emitted response goes through PurchaseCheckAction before it reaches
                    // the LiveData.
                    asLiveData(responses.onEach(PurchaseCheckAction(model, postId, null)))
                } else {
                    MutableLiveData(Resource.Loading)
                }
                composer.updateRememberedValue(purchaseLiveData)
            }
            composer.endReplaceableGroup()
            val purchaseCheck = observeAsState(purchaseLiveData as LiveData<*>, composer)

            composer.startReplaceableGroup(-3686930)
            // The same remembered trigger object is passed each time, so the refresh callback is
            // built once and children get a stable instance.
            val triggerChanged = composer.changed(purchaseTrigger)
            var refreshValue = composer.rememberedValue()
            if (triggerChanged || refreshValue === Composer.Empty) {
                refreshValue = TriggerPurchaseRefresh(purchaseTrigger)
                composer.updateRememberedValue(refreshValue)
            }
            composer.endReplaceableGroup()
            val refreshAction = refreshValue as Function0<Unit>

            ShowUnlockScreen(
                rememberUnlockScreenState(
                    pricing.value is Resource.Empty || purchaseCheck.value is Resource.Empty,
                    composer,
                ),
                UnlockScreenDismissAction(model, refreshAction, pricingTrigger),
                null,
                false,
                0.0f,
                null,
                null,
                null,
                false,
                composableLambda(
                    composer,
                    -819903925,
                    UnlockScreenContent(
                        fetchState,
                        model,
                        checkState,
                        payWithWalletState,
                        refreshAction,
                        actionState,
                        isQrCodeVisible,
                        balance,
                        toggleState,
                    ),
                ),
                composer,
                805306368,
                508,
            )
            // Driven by payWithWalletState, not by the isPayWithWalletVisible flag that gates the
            // balance dialog above.
            ShowWhenVisible(
                payWithWalletState.value,
                null,
                null,
                composableLambda(composer, -819899456, WalletDialogContent(payWithWalletState, fetchState)),
                composer,
                3072,
                6,
            )
        }
    }
}
