/*
 * Builds the resale screen in Compose. It reads the caption, mentions, price text, submit state
 * and pricing tier from NftResellViewModel LiveData, and sends price edits and retry requests back
 * through the model. A local showBreakdown flag, set from PriceInput, opens
 * pricingBreakdownDialog, but only once the tier has been fetched. The dialog asks breakdownFor
 * about each PlatformType and keeps the platforms that return a breakdown. It then renders the
 * selected one through priceRow, which turns a raw amount and a PaymentCurrencyType into a Price
 * label.
 */
package app.resell.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welnenia.R
import com.welnenia.apiClient.models.PricingBreakdown
import com.welnenia.apiClient.models.PricingTierResponse
import com.welnenia.ui.nftResell.NftResellViewModel
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.AppShapes
import app.ui.common.FontSize
import app.ui.common.SectionSpacer as LargeSpacer
import app.ui.common.ModulePreview
import app.ui.common.proximaNovaFamily as ProximaNova
import app.ui.common.Resource
import app.ui.common.SpacerSmall as SmallSpacer
import app.ui.common.BackgroundStyle as TextColor
import app.ui.common.FillSpacer as WeightSpacer
import app.ui.common.EthText as ethText
import app.ui.utils.hideKeyboardOnTaps
import app.ui.toolbar.TopBarLayout
import app.miviza.MiviZaView
import app.createpost.CaptionEditor
import app.createpost.LabelWithCounter as SectionTitle
import app.lanrolio.LanroLio
import app.domain.Currency2 as Currency
import app.domain.PaymentCurrencyType
import app.priceinput.PriceInput
import app.inputconfig.PriceInputConfig
import app.lanrolio.Price
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.ImeAction
import com.google.accompanist.coil.rememberCoilPainter

/**
 * Draws a one-dp, full-width line in the divider color, used between price rows and above the
 * dialog's Okay button.
 */
@Composable
fun priceDivider() {
    Box(Modifier.height(1.dp).fillMaxWidth().background(AppColors.divider))
}

/**
 * The model defaults to viewModel(), so without an argument the screen uses the ViewModel scoped
 * to the current owner.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun resellScreen(model: NftResellViewModel = viewModel()) {
    val inputConfig = PriceInputConfig.Resell
    val caption by model.mentionCompletion.query.observeAsState("")
    val priceText by model.priceTextLive.observeAsState("")
    val submitEnabled by model.submitEnabledLive.observeAsState(false)
    val mentions by model.mentionCompletion.mentions.observeAsState(emptySet())
    // Starts as Resource.Loading until totals emits; tierResponse below is non-null only in the
    // Fetched state.
    val pricingTier by model.totals.observeAsState(Resource.Loading)
    // Plain remember keeps the flag across recompositions but not across a configuration change
    // that recreates the composition.
    var showBreakdown by remember { mutableStateOf(false) }
    val tierResponse = (pricingTier as? Resource.Fetched<PricingTierResponse>)?.data
    // Without a prefill, the screen falls back to the app background color and a null preview URL.
    val backgroundColor = model.prefill?.dominantColor ?: AppColors.background
    val preview = model.prefill?.assetUrl
    MiviZaView(
        visible = model.submitEnabledLive.observeAsState(false).value,
    ) {
        // While the tier is not Fetched, no dialog shows even if showBreakdown is true; the flag
        // is not cleared, so the dialog appears once a Fetched value arrives.
        if (showBreakdown && tierResponse != null) {
            pricingBreakdownDialog(tierResponse,
                onDismissRequest = { showBreakdown = false })
        }
        Column(
            Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .composed { statusBarsPadding() }
                .composed { navigationBarsPadding() }
                .hideKeyboardOnTaps()
        ) {
            val keyboardController = LocalSoftwareKeyboardController.current
            // The caption editor's Next action requests focus on this instance, and the same
            // instance is handed to PriceInput, so both must share it.
            val priceFocusRequester = FocusRequester()
            TopBarLayout(
                { ResellComposables.ResellTopBarLambda() },
                { SubmitAction(model, submitEnabled) },
                { ResellComposables.ResellButtonLambda() },
            )
            Column(
                Modifier
                    .fillMaxWidth(1f)
                    .weight(1f)
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // The counter is caption.length, counted in UTF-16 units, shown against the
                // literal limit "1400".
                SectionTitle("Write a caption", caption.length, "1400")
                Spacer(Modifier.height(8.dp))
                // The preview slot crops the prefill asset image to fill its box;
                // PriceCandidateHandler is built on the same model that supplies the mentions.
                CaptionEditor(caption,
                    { Image(rememberCoilPainter(preview), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) },
                    mentions,
                    PriceCandidateHandler(model),
                    ImeAction.Next,
                    KeyboardActions(onNext = { priceFocusRequester.requestFocus() }))
                Spacer(Modifier.height(32.dp))
                // Requires model.prefill and its currency to be set, because the !! throws
                // otherwise; pricingTier lets PriceInput reflect the fetch state, and the last
                // lambda opens the breakdown dialog.
                PriceInput(model.prefill?.currency!!,
                    priceText,
                    { model.updatePrice(it) },
                    { model.retryFetchingPriceBreakdown() },
                    priceFocusRequester,
                    ImeAction.Done,
                    KeyboardActions(onDone = { keyboardController?.hide() }),
                    pricingTier,
                    { showBreakdown = true },
                    inputConfig)
            }
        }
    }
}

/**
 * Shows the fee breakdown for one platform at a time; dismissing through the Okay button or the
 * Dialog both call onDismissRequest.
 */
@Composable
fun pricingBreakdownDialog(pricingTierData: PricingTierResponse, onDismissRequest: () -> Unit) {
    // Platforms without a breakdown are left out of the selector.
    val (platforms, breakdowns) = remember(pricingTierData) {
        val options = PlatformType.values().mapNotNull { platformType ->
            breakdownFor(platformType, pricingTierData)?.let { platformType to it }
        }
        // Building the pairs first and then splitting them keeps platforms[i] and breakdowns[i] on
        // the same platform; if Apple is dropped, the other platforms keep their enum order.
        options.map { it.first } to options.map { it.second }
    }
    // Keyed on pricingTierData, so a new response resets the selection to index 0, keeping the
    // index within the rebuilt lists.
    var selectedOption by remember(pricingTierData) { mutableStateOf(0) }
    // Reading selectedOption here makes picking another option re-render every row below with that
    // platform's numbers.
    val breakdown by derivedStateOf { breakdowns[selectedOption] }
    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            Modifier.clip(AppShapes.dialog).background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                Modifier.padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LargeSpacer()
                Image(painterResource(R.drawable.ic_dollar_circle_gradient), contentDescription = null)
                SmallSpacer()
                Text("Estimated Revenue", style = AppTextStyles.largeFaded)
                SmallSpacer()
                val labels = remember(platforms) { platforms.map { it.displayName } }
                // Every index maps to false, so no option is passed as disabled.
                val disabledOptions = platforms.mapIndexed { index, _ -> index to false }.toMap()
                ModulePreview(selectedOption,
                    labels,
                    disabledOptions,
                    { selectedOption = it })
                SmallSpacer()
                priceRow("Your Price",
                    breakdown.price.amount,
                    breakdown.price.currency)
                priceDivider()
                // The fee row adds platformFees and paymentFees; for example, 30 plus 5 shows as a
                // single row of 35 in the price currency.
                priceRow("Service Fees",
                    breakdown.platformFees + breakdown.paymentFees,
                    breakdown.price.currency)
                // The royalty row and its divider appear only when creatorEarnings is non-zero.
                if (breakdown.creatorEarnings != 0L) {
                    priceDivider()
                    priceRow("Creator Royalty",
                        breakdown.creatorEarnings,
                        breakdown.price.currency)
                }
                priceDivider()
                // sellerEarnings is shown as the response gives it, not computed from the rows
                // above; isTotal makes this row semibold.
                priceRow("Estimated Revenue",
                    breakdown.sellerEarnings,
                    breakdown.price.currency,
                    true)
            }
            priceDivider()
            // A full-width target at least 48 dp tall that dismisses the dialog the same way as an
            // outside tap.
            Box(
                Modifier
                    .heightIn(min = 48.dp)
                    .fillMaxWidth()
                    .clickable(onClick = onDismissRequest),
                contentAlignment = Alignment.Center,
            ) {
                Text("Okay", Modifier.padding(16.dp), style = AppTextStyles.mediumSecondary)
            }
        }
    }
}

/**
 * Renders a label and an amount in one row; the amount is formatted by LanroLio.toPriceLabel and
 * drawn with ethText in the row's weight and size.
 */
@Composable
fun priceRow(label: String, price: Long, currency: PaymentCurrencyType, isTotal: Boolean = false) {
    val fontSize = FontSize.s
    // Only the total row is semibold, and the label and amount share that weight.
    val fontWeight = if (isTotal) FontWeight.SemiBold else FontWeight.Normal
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label,
            color = AppColors.secondaryText,
            fontSize = fontSize.size,
            fontWeight = fontWeight,
            fontFamily = ProximaNova)
        WeightSpacer()
        Box(Modifier.padding(vertical = 16.dp)) {
            // A zero amount shows as Free whatever the currency; for example, 0 in USD gives
            // Price.Free, while 500 in USD gives Price.HasPrice(500, Currency.USD).
            val priceModel = if (price == 0L) Price.Free else when (currency) {
                PaymentCurrencyType.FREE -> Price.Free
                PaymentCurrencyType.USD -> Price.HasPrice(price, Currency.USD)
                PaymentCurrencyType.ETH -> Price.HasPrice(price, Currency.ETH)
            }
            ethText(LanroLio.toPriceLabel(priceModel), fontWeight, fontSize, TextColor.Black)
        }
    }
}

/**
 * Returns null when a platform has no breakdown. A null apple field makes apple?.tier null, which
 * is not -1, so appleBreakdown is returned as is. Stripe and Eth both read stripeBreakdown without
 * any tier check.
 */
fun breakdownFor(
    platform: PlatformType,
    pricingTierResponse: PricingTierResponse,
): PricingBreakdown? = when (platform) {
    // A tier of -1 has no breakdown on this platform.
    PlatformType.Apple -> if (pricingTierResponse.apple?.tier == -1) null else
        pricingTierResponse.appleBreakdown
    PlatformType.Stripe -> pricingTierResponse.stripeBreakdown
    PlatformType.Eth -> pricingTierResponse.stripeBreakdown
}
