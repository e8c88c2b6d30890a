/*
 * Edits the NFT settings of the draft in one scrolling form, and writes most of them only when
 * Next passes its checks. Title, description and price fields take their text from
 * QuateBexViewModel; editions, duration and full rights come from its LiveData. The gift and
 * schedule toggles are dispatched into the draft at once. Next runs the schedule check, then the
 * gift limit check, then proceed, which dispatches a single ActionSequence of the writes followed
 * by the navigation. Each dialog and the price alert shows while its remembered flag is true.
 */
package app.quatebex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Slider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.routes.Route
import app.state2.ActionSequence
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.state2.NavigateTo
import app.state2.NftSettings
import app.ui.common.SectionSpacer
import app.ui.common.VerticalSpacer
import app.ui.theme.appSwitchColors
import app.ui.toolbar.BackButton
import app.ui.toolbar.NextButton
import app.ui.toolbar.TitleText
import app.ui.toolbar.TopBarLayout
import com.welnenia.ui.quateBex.QuateBexViewModel
import evvidex.EvviDexStyle
import evvidex.OnShowGiftLimitDialog
import evvidex.OnShowScheduledSaleConfirmDialog
import evvidex.showDescriptionSection
import evvidex.showGiftToggleRow
import evvidex.showPriceSection
import evvidex.showScheduleToggleRow
import evvidex.showTitleSection
import formfields.FormTextField
import labels.labelWithHint
import labels.rowLabel
import org.threeten.bp.OffsetDateTime
import ui.dialog.infoAlert
import java.math.BigDecimal

/**
 * The NFT settings of the draft being created (Route.Welcome): title, description, price, edition
 * count, sale duration, full rights, gifts and schedule. Next writes them into the draft and goes
 * on to the NFT options (Route.Tutorial), after the schedule and gift checks.
 */
@Composable
fun QuateBexScreen(model: QuateBexViewModel = viewModel()) {
    // Without a draft holding NFT settings there is nothing to edit.
    val uiModel = model.uiModel.observeAsState().value ?: return
    val dispatcher = LocalDispatcher.current
    val focusManager = LocalFocusManager.current
    val style = EvviDexStyle.OnDominantColor
    val settings = uiModel.nftSettings
    // Until each LiveData emits, the form shows these defaults: limited editions, an empty count,
    // the first duration and no full rights.
    val unlimited = model.unlimitedEditions.observeAsState(false).value
    val editionsCount = model.editionsCount.observeAsState("").value
    val durationIndex = model.durationIndex.observeAsState(0f).value
    val durationOption = model.durationOption.observeAsState().value
    val fullRightsOwned = model.fullRightsOwned.observeAsState(false).value
    // Remembered across recompositions; each dialog's dismiss sets its own flag back to false.
    val showScheduleDialog = remember { mutableStateOf(false) }
    val showGiftLimitDialog = remember { mutableStateOf(false) }
    val showPriceInfo = remember { mutableStateOf(false) }
    // Focus targets, so the keyboard's action key can move between fields.
    val titleRef = remember { FocusRequester() }
    val descriptionRef = remember { FocusRequester() }
    val priceRef = remember { FocusRequester() }
    val editionsRef = remember { FocusRequester() }

    // Writes the form into the draft and moves on.
    val proceed: () -> Unit = {
        val price = model.description.value?.toBigDecimalOrNull()
            ?.multiply(BigDecimal(settings.chain.currency.delimiter))?.toLong()
        val editions = if (unlimited) 1_000_000_000 else editionsCount.toIntOrNull()
        dispatcher.dispatch(
            ActionSequence(
                listOfNotNull(
                    StringPropertyLens(model.title.value.orEmpty()),
                    UpdateNftSettingsAction {
                        // The price text is scaled to smallest units and the fraction dropped:
                        // with delimiter 100, "1.555" becomes 155, and non-numeric text gives
                        // null. Unlimited stores 1_000_000_000 editions, and a count that is not a
                        // number stores null. The duration write is left out when no option is
                        // chosen, and NavigateTo comes after the writes.
                        it.copy(description = model.description2.value.orEmpty(), price = price, editionsCount = editions)
                    },
                    durationOption?.let { IntegerPropertyLens(it.seconds.toInt()) },
                    BooleanPropertyLens(fullRightsOwned),
                    NavigateTo(Route.Tutorial),
                )
            )
        )
    }
    // A gift cannot have more recipients than the editions.
    val proceedWithinGiftLimit: () -> Unit = {
        val editions = if (unlimited) null else editionsCount.toIntOrNull() ?: 0
        if (settings.giftEnabled && editions != null && uiModel.giftSettings.receivers.size > editions) {
            // Three receivers with "2" editions opens the dialog and writes nothing. An empty
            // count counts as 0, so any receiver blocks, while unlimited never blocks.
            showGiftLimitDialog.value = true
        } else {
            proceed()
        }
    }
    // A schedule with no endpoint asks for confirmation first; the gift check always comes after
    // the schedule check.
    val onNext: () -> Unit = {
        if (settings.scheduleEnabled && uiModel.scheduleSettings.toEndpoint() == null) {
            showScheduleDialog.value = true
        } else {
            proceedWithinGiftLimit()
        }
    }

    if (showScheduleDialog.value) {
        // Confirming goes on to the gift check, so only the schedule check is skipped.
        OnShowScheduledSaleConfirmDialog(
            onProceed = { showScheduleDialog.value = false; proceedWithinGiftLimit() },
            onDismiss = { showScheduleDialog.value = false },
        )
    }
    if (showGiftLimitDialog.value) {
        OnShowGiftLimitDialog(onDismiss = { showGiftLimitDialog.value = false })
    }
    if (showPriceInfo.value) {
        infoAlert(
            onDismissRequest = { showPriceInfo.value = false },
            title = "Price",
            message = "Your price is limited by the pricing tier of your account.",
        )
    }

    Column(Modifier.fillMaxSize().background(uiModel.bgColor)) {
        TopBarLayout(
            start = { BackButton(Color.White) },
            end = { Box { NextButton(onClick = onNext) } },
            middle = { Box { TitleText("NFT Settings") } },
        )
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // The title's action key moves focus to the description.
            showTitleSection(model, titleRef, style) { descriptionRef.requestFocus() }
            SectionSpacer()
            showDescriptionSection(model, descriptionRef, style)
            SectionSpacer()
            // The price action key moves to the editions field, or clears focus when unlimited
            // hides that field. The last lambda opens the price info alert.
            showPriceSection(settings.chain, model, priceRef, style, null, { if (unlimited) focusManager.clearFocus() else editionsRef.requestFocus() }) {
                showPriceInfo.value = true
            }
            SectionSpacer()
            Row(verticalAlignment = Alignment.CenterVertically) {
                labelWithHint("Editions", "(up to ${uiModel.maxEditions})")
                Box(Modifier.weight(1f))
                rowLabel("Unlimited", Color.White)
                Switch(checked = unlimited, onCheckedChange = model::setUnlimitedEditions, colors = appSwitchColors())
            }
            // The count field is left out entirely while unlimited is on.
            if (!unlimited) {
                VerticalSpacer()
                // Non-digits are dropped before reaching the model, so "1a2" is kept as "12".
                FormTextField(
                    input = editionsCount,
                    sink = { count -> model.setEditionsCount(count.filter(Char::isDigit)) },
                    focusRequester = editionsRef,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    evviDexStyle = style,
                    placeholderText = "Number of editions",
                )
            }
            SectionSpacer()
            val lastIndex = NftSettings.durationOptions.lastIndex
            // No hint is shown until a duration option is known.
            labelWithHint("Sale duration", durationOption?.let { formatDuration(it.toMinutes()) })
            // Slider values are option indexes. steps counts the stops between the ends, so
            // lastIndex - 1 gives one stop per option: five options give the range 0 to 4 with
            // three inner stops.
            Slider(
                value = durationIndex,
                onValueChange = model::setDurationIndex,
                valueRange = 0f..lastIndex.toFloat(),
                steps = lastIndex - 1,
            )
            SectionSpacer()
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                labelWithHint("Full rights owned", null)
                Box(Modifier.weight(1f))
                Switch(checked = fullRightsOwned, onCheckedChange = model::setFullRightsOwned, colors = appSwitchColors())
            }
            // The gift toggle writes into the draft right away, not on Next.
            showGiftToggleRow(
                settings.giftEnabled,
                { enabled -> dispatcher.dispatch(UpdateNftSettingsAction { it.copy(giftEnabled = enabled) }) },
                uiModel.giftingEnabled,
                uiModel.giftSettings,
            )
            // The current time is read again on each recomposition.
            showScheduleToggleRow(
                OffsetDateTime.now(),
                settings.scheduleEnabled,
                { enabled -> dispatcher.dispatch(UpdateNftSettingsAction { it.copy(scheduleEnabled = enabled) }) },
                uiModel.scheduleFlagEnabled,
                uiModel.scheduleSettings,
            )
            SectionSpacer()
        }
    }
}

/** "10 min", "1 h", "1 h 30 min". */
private fun formatDuration(minutes: Long): String {
    // Integer division splits the minutes: 125 gives "2 h 5 min" and 0 gives "0 min".
    val hours = minutes / 60
    val rest = minutes % 60
    return when {
        hours == 0L -> "$rest min"
        rest == 0L -> "$hours h"
        else -> "$hours h $rest min"
    }
}
