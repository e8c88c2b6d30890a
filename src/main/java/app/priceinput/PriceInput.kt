/*
 * Lays out a labelled single-line price entry in one currency, with a fee status line under it.
 * The caller owns the text: each edit goes to updatePrice, and the field shows only the price
 * passed back, so the caller can refuse an edit by leaving price unchanged. Focus, the keyboard's
 * action key and its handling all come from the caller, so a form can chain this field with the
 * next one. The status line follows pricingTier, and its taps call back to retry the fee lookup or
 * to open the breakdown.
 */
package app.priceinput

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.domain.Currency2
import app.inputconfig.PriceInputConfig
import app.ui.common.AppTextStyles
import app.ui.common.BackgroundStyle
import app.ui.common.EthText
import app.ui.common.FontSize
import app.ui.common.Resource
import com.welnenia.apiClient.models.PricingTierResponse

/**
 * A price field in [currency]. Under it: the fees being worked out, their error (a tap asks again),
 * or once they are known the link that opens the breakdown.
 */
@Composable
fun PriceInput(
    currency: Currency2,
    price: String,
    updatePrice: (String) -> Unit,
    retryFetchingPriceBreakdown: () -> Unit,
    focusRequester: FocusRequester,
    imeAction: ImeAction,
    keyboardActions: KeyboardActions,
    pricingTier: Resource<PricingTierResponse>,
    showBreakdown: () -> Unit,
    config: PriceInputConfig,
) {
    Column {
        // The label and the typed text share one style.
        Text(config.label, style = AppTextStyles.mediumPrimary)
        // The Decimal keyboard only changes the keys offered; any text typed still reaches
        // updatePrice unchanged.
        TextField(
            value = price,
            onValueChange = updatePrice,
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            leadingIcon = { EthText(currency.currencySymbol, FontWeight.SemiBold, FontSize.m, BackgroundStyle.OnDominantColor) },
            singleLine = true,
            textStyle = AppTextStyles.mediumPrimary,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = imeAction),
            keyboardActions = keyboardActions,
            colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent, cursorColor = Color.White),
        )
        // All three status lines share this padded modifier. Only the error and the fetched states
        // add clickable, so the loading note ignores taps.
        val status = Modifier.padding(vertical = 8.dp)
        // Any Resource state other than these three draws no status line at all.
        when (pricingTier) {
            is Resource.Loading -> Text("Calculating fees…", status, style = AppTextStyles.extraSmallSecondary)
            is Resource.Error -> Text(
                "${pricingTier.message} Tap to try again.",
                status.clickable(onClick = retryFetchingPriceBreakdown),
                style = AppTextStyles.extraSmallSecondary
            )
            is Resource.Fetched -> Text(
                config.breakdownLabel,
                status.clickable(onClick = showBreakdown),
                style = AppTextStyles.extraSmallPrimary.copy(textDecoration = TextDecoration.Underline)
            )
            else -> {}
        }
    }
}
