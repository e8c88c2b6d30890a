/*
 * Composable pieces of an NFT creation form: two alert dialogs, a read-only blockchain field,
 * title, description and price inputs, and gift and schedule switch rows. The section functions
 * read LiveData from their stores with observeAsState and pass the current value and the store's
 * setter into a stateless field function. Edits flow back through those setters, and the next
 * emission recomposes the field with the stored text. Each switch row renders only when its
 * nullable gate is exactly true. It attaches nested content only when the switch is on and its
 * settings object is non-null.
 */
package evvidex

import ui.dialog.confirmAlert
import ui.dialog.infoAlert

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp

import app.domain.ChainNetwork

import com.welnenia.R
import com.welnenia.apiClient.models.PricingTierResponse

import org.threeten.bp.OffsetDateTime as DateTime

import app.ui.common.Resource
import app.ui.common.EthText
import app.ui.common.FontSize
import app.ui.common.HorizontalSpacer
import app.ui.common.SectionSpacer
import app.ui.common.BackgroundStyle as ThemeColor
import app.ui.common.VerticalSpacer
import app.ui.common.roundedCorner16 as fieldShape

import formfields.FormTextField
import formfields.PriceTextField
import formfields.textStyleFor

import labels.labelWithCounter
import labels.labelWithHint
import labels.rowLabel

import app.ui.modifier.withOptionalClick

import app.state2.NftGiftSettings
import app.state2.NftScheduleSettings

import app.dorneRel.screen.NftDescriptionStore
import app.dorneRel.screen.DorneRelUiStore as NftPriceStore
import app.dorneRel.screen.NftTitleStore

import pricing.Amount
import pricing.AmountFormatter

import app.gift.settings.GiftPeopleSection
import app.gift.settings.SaleScreen
import app.gift.settings.SettingsSwitchRow

/**
 * Both callbacks go to confirmAlert unchanged, so the caller must stop calling this composable
 * from onProceed and onDismiss or the alert keeps showing.
 */
@Composable
fun OnShowScheduledSaleConfirmDialog(
  onProceed: () -> Unit,
  onDismiss: () -> Unit,
) {
  confirmAlert(
    positiveText = "Yes",
    onPositiveClick = onProceed,
    onDismissRequest = onDismiss,
    title = "Are you sure?",
    message = "You turned on scheduled NFT, but didn't select start time. Your NFT sale will start immediately. Do you want to proceed?",
  )
}

/**
 * Informational only: the single callback handles dismissal, and there is no proceed path.
 */
@Composable
fun OnShowGiftLimitDialog(
  onDismiss: () -> Unit,
) {
  infoAlert(
    onDismissRequest = onDismiss,
    title = "Aren't you too generous? \uD83D\uDE05",
    message =
      "You can only gift as many people as you created editions. " +
        "Please increase edition count or remove users from gifts list.",
  )
}

/**
 * Reads the label from chain.asLabel and forwards onPriceInfoRequested to withOptionalClick as the
 * field's only interaction.
 */
@Composable
fun showBlockchainField(
  chain: ChainNetwork,
  onPriceInfoRequested: (() -> Unit)?,
  evviDexStyle: EvviDexStyle,
) {
  labelWithHint("Blockchain", null)
  VerticalSpacer()
  // One shape object feeds the clip, the border and the TextField, so all three share the same
  // corners.
  val shape = fieldShape
  // The clip comes before withOptionalClick so the click area and its ripple follow the field
  // shape instead of a plain rectangle.
  var modifier = Modifier.clip(shape).withOptionalClick(onPriceInfoRequested).fillMaxWidth()
  // Only styles that define a border color get an outline.
  val borderColor = evviDexStyle.borderColor
  if (borderColor != null) {
    // A 1 dp outline in the same shape as the clip, so the border follows the rounded corners.
    modifier = modifier.border(1.dp, borderColor, shape)
  }
  // Disabled field: it only displays the chain, taps go to the modifier's click handler.
  TextField(
    value = chain.asLabel,
    onValueChange = {},
    modifier = modifier,
    enabled = false,
    textStyle = textStyleFor(evviDexStyle.fontStyle),
    trailingIcon = { Icon(Icons.Filled.ArrowDropDown, contentDescription = null) },
    shape = shape,
    colors =
      TextFieldDefaults.textFieldColors(
        backgroundColor = evviDexStyle.bgDefault,
        cursorColor = evviDexStyle.cursorColor,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
      ),
  )
}

@Composable
fun ColumnScope.showDescriptionSection(
  hasNftDescription: NftDescriptionStore,
  descriptionRef: FocusRequester,
  evviDexStyle: EvviDexStyle,
) {
  // The initial value "" lets the field render empty before description2 first emits, instead of
  // handling a null.
  val description =
    hasNftDescription.description2.observeAsState("").value
  showDescriptionField(
    description = description,
    updateDescription = hasNftDescription::setDescription,
    descriptionRef = descriptionRef,
    evviDexStyle = evviDexStyle,
  )
}

/**
 * Stateless: the text shown is whatever the caller passes, and every keystroke goes straight to
 * updateDescription.
 */
@Composable
fun ColumnScope.showDescriptionField(
  description: String,
  updateDescription: (String) -> Unit,
  descriptionRef: FocusRequester,
  evviDexStyle: EvviDexStyle,
) {
  // The counter shows description.length against a 1400 limit passed as text; nothing here
  // truncates input at that length.
  labelWithCounter(
    "NFT Description",
    description.length,
    "1400",
    true,
    evviDexStyle.color,
    evviDexStyle.color,
  )
  VerticalSpacer()
  // ImeAction.None with empty KeyboardActions means this field, unlike the title field, hands no
  // focus onward from the keyboard.
  FormTextField(
    input = description,
    sink = updateDescription,
    focusRequester = descriptionRef,
    keyboardOptions =
      KeyboardOptions(
        capitalization = KeyboardCapitalization.Sentences,
        imeAction = ImeAction.None,
      ),
    keyboardActions = KeyboardActions(),
    evviDexStyle = evviDexStyle,
    placeholderText = "Enter a description...",
  )
}

@Composable
fun showGiftToggleRow(
  giftEnabled: Boolean,
  updateGiftEnabled: (Boolean) -> Unit,
  creating: Boolean?,
  giftSettings: NftGiftSettings?,
) {
  // A null or false creating hides the whole row, including its spacer.
  if (creating == true) {
    SectionSpacer()
    SettingsSwitchRow(
      iconRes = R.drawable.ic_gift,
      title = "Gift",
      subtitle = "Give your NFT to selected users",
      isEnabled = giftEnabled,
      setIsEnabled = updateGiftEnabled,
      scheduleComposable =
        if (giftEnabled && giftSettings != null) {
          {
            // Built only when the switch is on and giftSettings is non-null; otherwise the row
            // gets null and shows no nested section.
            GiftPeopleSection(giftSettings)
          }
        } else {
          null
        },
    )
  }
}

@Composable
fun showPriceSection(
  chain: ChainNetwork,
  hasPrice: NftPriceStore,
  priceRef: FocusRequester,
  evviDexStyle: EvviDexStyle,
  onPriceInfoRequested: (() -> Unit)?,
  onNext: KeyboardActionScope.() -> Unit,
  showPopupRequested: () -> Unit,
) {
  // The limit is null until the store first emits, which leaves the "Up to" label empty.
  val price = hasPrice.mintTimestamp.observeAsState()
  // Starts as "" so the price field has text to display before the store emits.
  val humanReadableString = hasPrice.description.observeAsState("")
  // Resource.Loading is the state PriceTextField receives until the pricing tier call first emits.
  val pricingTiers = hasPrice.pricingTier.observeAsState(Resource.Loading)
  // The blockchain field is drawn above the price, sharing the same info callback and style.
  showBlockchainField(chain, onPriceInfoRequested, evviDexStyle)
  SectionSpacer()
  // Store edits go through setName and retries through refresh; this function only wires the
  // observed values to the field.
  showPriceField(
    chain,
    price.value,
    humanReadableString.value,
    hasPrice::setName,
    hasPrice::refresh,
    priceRef,
    evviDexStyle,
    onNext,
    pricingTiers.value,
    showPopupRequested,
  )
}

@Composable
fun showPriceField(
  chain: ChainNetwork,
  amount: Long?,
  price: String,
  updatePrice: (String) -> Unit,
  retryFetchingPriceBreakdown: () -> Unit,
  priceRef: FocusRequester,
  evviDexStyle: EvviDexStyle,
  onNext: KeyboardActionScope.() -> Unit,
  pricingTierCallState: Resource<PricingTierResponse>,
  showPopupRequested: () -> Unit,
) {
  // Example: with a non-null amount the title is "Up to " plus AmountFormatter.Default's text for
  // an exact amount in chain.currency; with null it is an empty string, so the row shows only the
  // "Price" label.
  val title: AnnotatedString =
    if (amount == null) {
      AnnotatedString("")
    } else {
      buildAnnotatedString {
        append("Up to ")
        append(AmountFormatter.Default.format(Amount.Exact(amount, chain.currency)))
      }
    }

  Row(verticalAlignment = Alignment.CenterVertically) {
    rowLabel("Price", Color.White)
    HorizontalSpacer()
    EthText(
      text = title,
      fontWeight = FontWeight.SemiBold,
      fontSize = FontSize.xs,
      colorStyle = ThemeColor.OnDominantColor,
    )
  }

  VerticalSpacer()
  // ImeAction.Next paired with onNext lets the keyboard's Next key run the caller's focus step
  // from the price field.
  PriceTextField(
    chain.currency,
    price,
    updatePrice,
    retryFetchingPriceBreakdown,
    priceRef,
    ImeAction.Next,
    KeyboardActions(onNext = onNext),
    pricingTierCallState,
    showPopupRequested,
    evviDexStyle,
  )
}

@Composable
fun showScheduleToggleRow(
  minDateTime: DateTime,
  isScheduled: Boolean,
  updateScheduleEnabled: (Boolean) -> Unit,
  showSchedule: Boolean?,
  scheduleSettings: NftScheduleSettings?,
  updateShowScheduleDialog: Boolean = false,
) {
  // A null or false showSchedule hides the row entirely.
  if (showSchedule == true) {
    SectionSpacer()
    SettingsSwitchRow(
      iconRes = R.drawable.ic_time,
      title = "Schedule",
      subtitle = "Choose when the NFT goes on sale",
      isEnabled = isScheduled,
      setIsEnabled = updateScheduleEnabled,
      scheduleComposable =
        if (isScheduled && scheduleSettings != null) {
          {
            // toLocalDateTime drops the offset and keeps the wall-clock date and time of
            // minDateTime. The flag updateShowScheduleDialog is forwarded unchanged and defaults
            // to false.
            SaleScreen(minDateTime.toLocalDateTime(), scheduleSettings, updateShowScheduleDialog)
          }
        } else {
          null
        },
    )
  }
}

@Composable
fun ColumnScope.showTitleSection(
  hasNftTitle: NftTitleStore,
  titleRef: FocusRequester,
  evviDexStyle: EvviDexStyle,
  onNext: KeyboardActionScope.() -> Unit,
) {
  // Like the description section: "" covers the period before the title store first emits.
  val title =
    hasNftTitle.title.observeAsState("").value
  showTitleField(
    title = title,
    updateTitle = hasNftTitle::setTitle,
    titleRef = titleRef,
    evviDexStyle = evviDexStyle,
    onNext = onNext,
  )
}

@Composable
fun ColumnScope.showTitleField(
  title: String,
  updateTitle: (String) -> Unit,
  titleRef: FocusRequester,
  evviDexStyle: EvviDexStyle,
  onNext: KeyboardActionScope.() -> Unit,
) {
  // The 45 limit is only passed to the counter label; the field itself accepts any length and
  // forwards it to updateTitle.
  labelWithCounter(
    "Title",
    charCurrent = title.length,
    charLimit = "45",
    hintColor = evviDexStyle.color,
  )
  VerticalSpacer()
  // Words capitalization suits a title. Next with onNext lets the keyboard move focus to the
  // following field.
  FormTextField(
    input = title,
    sink = updateTitle,
    focusRequester = titleRef,
    keyboardOptions =
      KeyboardOptions(
        capitalization = KeyboardCapitalization.Words,
        imeAction = ImeAction.Next,
      ),
    keyboardActions =
      KeyboardActions(
        onNext = onNext,
      ),
    evviDexStyle = evviDexStyle,
    placeholderText = "Enter a title...",
  )
}
