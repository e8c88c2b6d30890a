/*
 * Builds the styled TextField used across forms, and a price field with a line below it that
 * depends on the pricing-tier call. Every colour comes from the EvviDexStyle passed in, so the
 * same field works on any form background.
 */
package formfields

import androidx.compose.foundation.border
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.domain.Currency2
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import app.ui.common.Resource
import app.ui.common.roundedCorner16
import com.welnenia.apiClient.models.PricingTierResponse
import evvidex.EvviDexStyle
import pricing.Amount
import pricing.AmountFormatter

/** The typed text of a form field, in the given colour. */
fun textStyleFor(color: Color): TextStyle =
    TextStyle(color = color, fontSize = FontSize.m.sizeSp, fontWeight = FontWeight.Bold, fontFamily = ProximaNovaFonts.proximaNovaFamily)

/** A form's text field in the form's style; focusRequester lets the previous field move focus here. */
@Composable
fun FormTextField(
    input: String,
    sink: (String) -> Unit,
    focusRequester: FocusRequester,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    evviDexStyle: EvviDexStyle,
    placeholderText: String,
    prefix: String? = null,
) {
    // The focus requester is attached so another field can move focus here.
    var modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
    val borderColor = evviDexStyle.borderColor
    if (borderColor != null) {
        // The border uses the field's own corner shape, so the outline follows its rounded edge.
        modifier = modifier.border(1.dp, borderColor, roundedCorner16)
    }
    TextField(
        value = input,
        onValueChange = sink,
        modifier = modifier,
        textStyle = textStyleFor(evviDexStyle.fontStyle),
        placeholder = { Text(placeholderText, style = textStyleFor(evviDexStyle.color.copy(alpha = 0.5f))) },
        leadingIcon = prefix?.let { { Text(it, style = textStyleFor(evviDexStyle.fontStyle)) } },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        shape = roundedCorner16,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = evviDexStyle.bgDefault,
            cursorColor = evviDexStyle.cursorColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
    )
}

/**
 * The price field in the chain's currency, with the pricing tier of the typed price under it:
 * tapping the tier asks for its explanation, and a failed tier fetch offers a retry.
 */
@Composable
fun PriceTextField(
    currency: Currency2,
    price: String,
    updatePrice: (String) -> Unit,
    retryFetchingPriceBreakdown: () -> Unit,
    focusRequester: FocusRequester,
    imeAction: ImeAction,
    keyboardActions: KeyboardActions,
    pricingTierCallState: Resource<PricingTierResponse>,
    showPopupRequested: () -> Unit,
    evviDexStyle: EvviDexStyle,
) {
    Column {
        FormTextField(
            input = price,
            sink = updatePrice,
            focusRequester = focusRequester,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = imeAction),
            keyboardActions = keyboardActions,
            evviDexStyle = evviDexStyle,
            placeholderText = "0",
            prefix = if (currency == Currency2.USD) "$" else "ETH",
        )
        // The tier line uses the label colour at a smaller size and normal weight.
        val hintStyle = textStyleFor(evviDexStyle.color).copy(fontSize = FontSize.xs.sizeSp, fontWeight = FontWeight.Normal)
        // Loading and Empty show no line below the field.
        when (pricingTierCallState) {
            is Resource.Fetched -> {
                val tier = pricingTierCallState.data
                // Chooses the tier's price in the field's currency and formats it as an exact
                // amount.
                val tierPrice = if (currency == Currency2.USD) tier.usd else tier.eth
                Text(
                    "Tier price: " + AmountFormatter.Default.format(Amount.Exact(tierPrice, currency)) + " ⓘ",
                    Modifier.padding(top = 8.dp).clickable(onClick = showPopupRequested),
                    style = hintStyle,
                )
            }
            is Resource.Error -> Text(
                "Couldn't get the price breakdown. Tap to retry",
                Modifier.padding(top = 8.dp).clickable(onClick = retryFetchingPriceBreakdown),
                style = hintStyle,
            )
            else -> Unit
        }
    }
}
