/*
 * Renders the edit form of a published NFT post from the view model's LiveData: the load state,
 * the save flags, and the gift and early-access toggles with their settings. contentForState shows
 * the form once the screen is fetched, and its retry writes the post id into postIdInput again.
 * Saving goes through DorneRelSaveReference, and a dismiss event from the view model dispatches
 * NavigateBack. Focus requesters let the title's action move focus to the description.
 */
package app.dorneRel.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.NavigateBack
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.ui.common.Resource
import app.ui.common.SectionSpacer
import app.ui.common.parseHex
import app.ui.fetch.contentForState
import app.ui.toolbar.Cancel
import app.ui.toolbar.Save
import app.ui.toolbar.TopBarLayout
import com.welnenia.ui.dorneRel.DorneRelViewModel
import evvidex.EvviDexStyle
import evvidex.showDescriptionSection
import evvidex.showGiftToggleRow
import evvidex.showPriceSection
import evvidex.showScheduleToggleRow
import evvidex.showTitleSection
import org.threeten.bp.OffsetDateTime
import ui.dialog.infoAlert

/**
 * Edits the NFT of a published post (dorneRel/{postId}): the server's edit screen is loaded, then
 * title, description, price, gifts and early access are edited and saved with the post.
 */
@Composable
fun DorneRelScreen(model: DorneRelViewModel = viewModel()) {
    val dispatcher = LocalDispatcher.current
    val keyboard = LocalSoftwareKeyboardController.current
    // Observing the screen state loads the server's edit screen and fills the form from it.
    val screenState = model.screenState.observeAsState(Resource.Loading).value
    val canSave = model.canSave.observeAsState(false).value
    val isSaving = model.isSaving.observeAsState(false).value
    val hasGifts = model.hasGifts.observeAsState(false).value
    val hasEarlyAccess = model.hasEarlyAccess.observeAsState(false).value
    val giftingEnabled = model.galleryPostRelationState.observeAsState().value
    val giftSettings = model.editableFlag.observeAsState().value
    val scheduleEnabled = model.visibleFlag.observeAsState().value
    val scheduleSettings = model.postLink.observeAsState().value
    val dismissEvent = model.dismissEvent.observeAsState().value
    // Keyed on the event, so each new non-null event navigates back once, and the initial null
    // does nothing.
    LaunchedEffect(dismissEvent) {
        if (dismissEvent != null) {
            dispatcher.dispatch(NavigateBack)
        }
    }
    // Remembered across recompositions; the price section's info tap sets it and the dialog's
    // dismiss clears it.
    val showPriceInfo = remember { mutableStateOf(false) }
    if (showPriceInfo.value) {
        infoAlert(
            onDismissRequest = SetFlagFalseLambda(showPriceInfo),
            title = "Price",
            message = "Your price is limited by the pricing tier of your account.",
        )
    }
    // The requesters are remembered, so the focus links keep working across recompositions.
    val titleRef = remember { FocusRequester() }
    val descriptionRef = remember { FocusRequester() }
    val priceRef = remember { FocusRequester() }
    val style = EvviDexStyle.OnDominantColor

    // The background is the post's dominant color parsed from hex, and the form's style is the one
    // for content on that color.
    Column(Modifier.fillMaxSize().background(model.post.module.dominantColor.parseHex())) {
        // Save is enabled only when there is something to save and no save is running, so taps
        // during a save do nothing.
        TopBarLayout(
            start = { Box { Cancel(onClick = DismissLambda(model)) } },
            end = { Box { Save(enabled = canSave && !isSaving, onClick = DorneRelSaveReference(model)) } },
            middle = DorneRelTitleLambda,
        )
        // The fetched data is not used here, because the sections read their values from the view
        // model.
        contentForState(screenState, (screenState as? Resource.Fetched)?.data, { model.postIdInput.value = model.postId }, Color.White) { _ ->
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                showTitleSection(model, titleRef, style, EvviDexTitleLambda(descriptionRef))
                SectionSpacer()
                showDescriptionSection(model, descriptionRef, style)
                SectionSpacer()
                // Requires the post's minting options and their chain; if either is null this
                // throws a NullPointerException.
                showPriceSection(
                    model.post.nftMintingOptions!!.chain!!,
                    model,
                    priceRef,
                    style,
                    null,
                    EvviDexPriceLambda(keyboard),
                    SetFlagTrueLambda(showPriceInfo),
                )
                showGiftToggleRow(hasGifts, UpdateGiftsFlagLambda(model), giftingEnabled, giftSettings)
                // The current time is read again on every recomposition and passed to the schedule
                // row.
                showScheduleToggleRow(
                    OffsetDateTime.now(),
                    hasEarlyAccess,
                    UpdateEarlyAccessFlagLambda(model),
                    scheduleEnabled,
                    scheduleSettings,
                )
                SectionSpacer()
            }
        }
    }
}
