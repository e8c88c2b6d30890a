/*
 * Builds the NFT settings screen, which reads the settings model's LiveData once as Compose state
 * and derives each field it shows from it. The screen renders a preview card and toggle rows for
 * the QR code, prerequisite, schedule and gift options. Tapping Done runs two checks in a fixed
 * order: first the schedule date, then the gift recipient limit. Each check that fails raises a
 * local flag that shows a dialog. When both checks pass, the screen publishes a draft and returns
 * to the home tab, or it navigates to the terms step. The prerequisite list and the full-screen
 * close action are also defined here.
 */
package app.gift.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.card.PreviewStyle
import widgets.AppDivider
import app.navigation.routes.Route
import app.navigation.routes.NavTab
import app.createpost.ProfileLensAction
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.ActionSequence
import app.state2.AppState
import app.state2.SelectTab
import app.state2.backStack
import app.state2.authorizedNavigation as navigation
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import app.createpost.LoadAssetsAction
import com.welnenia.ui.createPost.CreatePostViewModel
import app.preview.ElriVioCard
import evvidex.OnShowGiftLimitDialog as GiftLimitDialog
import evvidex.showGiftToggleRow as GiftSection
import evvidex.OnShowScheduledSaleConfirmDialog as MissingScheduleDialog
import evvidex.showScheduleToggleRow as ScheduleSection
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.state2.NavigateTo
import app.state2.NavigateToScreens
import app.ui.common.AppColors
import app.ui.common.AppColors2
import app.ui.common.AppTextStyles
import app.ui.common.VerticalSpacer as SpacerLarge
import app.ui.common.SpacerSmall
import app.ui.utils.hideKeyboardOnTaps as clearFocusOnTap
import app.ui.toolbar.DoneButton
import app.ui.toolbar.NavigationIcon
import app.ui.toolbar.TopBarLayout
import app.lazylist.PreReqsDestination
import app.lazylist.RuleList as PreReqsRuleList
import app.lazylist.PreReqsRulesUiModel
import app.lazylist.OrDividerHorizontal as PreReqsSeparator
import app.lazylist.computeOffset as preReqItemWidth
import com.welnenia.R
import com.welnenia.ui.nftSettings.NftSettingsViewModel
import org.threeten.bp.OffsetDateTime

/**
 * Lays out the top bar with a fixed title, a Done button in the action slot and the navigation
 * icon, and only forwards the Done tap to the caller.
 */
@Composable
fun NftSettingsScaffold(onDone: () -> Unit) {
    TopBarLayout(
        { Text("Settings") },
        {
            Box {
                DoneButton(onClick = onDone)
            }
        },
        { Box { NavigationIcon() } }
    )
}

@Composable
fun NftSettingsScreen(model: NftSettingsViewModel = viewModel()) {
    // Set when the gift limit check fails; while it is true the gift limit dialog is shown.
    val pendingState = remember { mutableStateOf(false) }
    // Set when a schedule is switched on without a start date; while it is true the missing
    // schedule dialog is shown.
    val enabledState = remember { mutableStateOf(false) }
    val dispatcher = LocalDispatcher.current
    val state = model.state.observeAsState()
    // Publishing outlives this screen, so the create flow's model is the activity's.
    val publisher: CreatePostViewModel = viewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity)
    // Stays null until the model has emitted a state, so proceed does nothing in that window.
    val isDraft by remember(state) { derivedStateOf { readStateValue(state)?.isDraft } }
    val isQrCodeProtected by remember(state) {
        derivedStateOf { readStateValue(state)?.nftSettings?.qrCodeProtected == true }
    }
    val scheduledAt = remember(state) {
        derivedStateOf { readStateValue(state)?.scheduleSettings?.toEndpoint()?.toLocalDateTime() }
    }.value
    val preReqEnabled by remember(state) { derivedStateOf { readStateValue(state)?.preReqEnabled == true } }
    val scheduleEnabled by remember(state) { derivedStateOf { readStateValue(state)?.scheduleEnabled == true } }
    val preReqs by remember(state) { derivedStateOf { readStateValue(state)?.preReqsRulesUiModels } }
    val schedule = remember(state) { derivedStateOf { readStateValue(state)?.scheduleSettings } }.value
    val giftEnabled by remember(state) { derivedStateOf { readStateValue(state)?.giftEnabled == true } }
    val gift = remember(state) { derivedStateOf { readStateValue(state)?.giftSettings } }.value

    // A draft gets published and the user goes back to the main screens; otherwise continue to the next step.
    val proceed: () -> Unit = {
        if (isDraft == true) {
            // The draft is published as the create flow publishes it, and the back stack is replaced
            // with the logged-in shell on the home tab.
            LoadAssetsAction(publisher)()
            // The full-screen flow closes on the logged-in shell's home tab, as a publish ends (the
            // overlay's route table has no shell routes to navigate to).
            dispatcher.dispatch(ActionSequence(listOf(CloseFullScreen, ProfileLensAction(), SelectTab(NavTab.HomeTab))))
        } else if (isDraft == false) {
            dispatcher.dispatch(NavigateTo(Route.Terms))
        }
    }

    // With the gift on, a null recipient list counts as 0, and a missing supply counts as 0. For
    // example, 3 recipients with supply 2 opens the limit dialog, while 2 recipients with supply 2
    // proceeds.
    val proceedWithinGiftLimit: () -> Unit = {
        if (giftEnabled && (gift?.receivers?.size ?: 0) > (readStateValue(state)?.nftSettings?.editionsCount ?: 0)) {
            pendingState.value = true
        } else {
            proceed()
        }
    }

    // Falls back to a blend of white and the primary colour while there is no state or no
    // background colour in it.
    val backgroundColor = readState(state)?.bgColor ?: AppColors2.blend(Color.White, AppColors.primary)
    // The top inset padding and the side and bottom inset padding come from separate modifiers, so
    // together they pad every edge except none twice.
    Column(
        modifier = Modifier
            .background(backgroundColor)
            .ThemedIndicationModifier()
            .ThemedRippleModifier()
            .clearFocusOnTap()
    ) {
        // The dialogs are composed ahead of the scaffold, inside the same column, and appear only
        // while their flag is set.
        if (pendingState.value) {
            // Remembering the dismiss lambda against the flag keeps the same callback across
            // recompositions.
            GiftLimitDialog(remember(pendingState) { { pendingState.value = false } })
        }
        if (enabledState.value) {
            // The dialog is handed the gift check before proceed, as well as its dismiss callback.
            MissingScheduleDialog(proceedWithinGiftLimit, remember(enabledState) { { enabledState.value = false } })
        }
        // For example, with the schedule on and no endpoint, only the schedule dialog opens; once
        // an endpoint exists, the gift check runs next.
        NftSettingsScaffold(onDone = {
            val scheduleOn = scheduleEnabled
            // An enabled schedule needs a start date, and a gift cannot have more recipients than the supply.
            if (scheduleOn && schedule?.toEndpoint() == null) {
                enabledState.value = true
            } else {
                proceedWithinGiftLimit()
            }
        })
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            SpacerLarge()
            // The preview is read straight from the observed state, so it is null before the first
            // emission.
            ElriVioCard(state.value?.preview, PreviewStyle.Small)
            SpacerSmall()
            SettingsSwitchRow(
                R.drawable.ic_qr_code,
                "QR Code Protected",
                "A QR code will be required to collect",
                isQrCodeProtected,
                model::updateQrCodeProtected
            )
            // A missing flag counts as off, so the prerequisite row is hidden until the state says
            // otherwise.
            if (state.value?.flagPrereqsCreationEnabled == true) {
                SpacerSmall()
                SettingsSwitchRow(
                    R.drawable.ic_prereq,
                    "Prerequisite",
                    "Require to own other NFT(s) to collect it",
                    preReqEnabled,
                    model::updatePreReqEnabled,
                    if (preReqEnabled) { { NftItemList(preReqs) } } else null
                )
            }
            // The reference time is taken once and kept across recompositions, so the schedule row
            // compares against a fixed instant.
            val now = remember { OffsetDateTime.now() }
            // The feature flags are passed through as they are and may be null.
            ScheduleSection(now, scheduleEnabled, model::updateScheduleEnabled, state.value?.flagScheduleCreationEnabled, schedule)
            GiftSection(giftEnabled, model::updateGiftEnabled, state.value?.flagGiftCreationEnabled, gift)
        }
    }
}

/**
 * Shows the chosen prerequisite rules with an Edit bar, or a single "Choose NFT" button. Both lead
 * to the same prerequisites route for creation.
 */
@Composable
fun NftItemList(items: PreReqsRulesUiModel?) {
    val dispatcher = LocalDispatcher.current
    // An empty rule list makes the all check true, so it falls to the button; the same happens
    // when every rule has no items.
    if (items != null && !items.items.all { it.items.isEmpty() }) {
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            // Converts the pixel constraint into dp so the item width helper works in layout
            // units.
            val maxWidth = with(LocalDensity.current) { constraints.maxWidth.toDp() }
            // The item width is recomputed only when the available width changes.
            val itemWidth = remember(maxWidth) { preReqItemWidth(maxWidth) }
            Column {
                AppDivider(AppColors.surface)
                SpacerSmall()
                // Rules are filtered before indexing, so the separators fall only between visible
                // rules. For example, with [empty, B, C], B gets index 0 and C gets index 1, and a
                // single separator is drawn above C.
                items.items.filter { it.items.isNotEmpty() }.forEachIndexed { index, item ->
                    if (index != 0) {
                        PreReqsSeparator(Color.White, AppColors.surface)
                    }
                    PreReqsRuleList(item, itemWidth, index, Color.White, { false }, false)
                }
                SpacerSmall()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 40.dp)
                        .background(AppColors.surface)
                        .clickable {
                            // Goes to the same destination as the "Choose NFT" button below.
                            dispatcher.dispatch(NavigateTo(Route.CreateOrEditPreReqs(PreReqsDestination.PreReqsForCreation)))
                        },
                    contentAlignment = Alignment.Center
                ) {
                    AppDivider(AppColors.surface, Modifier.align(Alignment.TopStart))
                    Text("Edit", Modifier.padding(8.dp), style = AppTextStyles.buttonStyle)
                }
            }
        }
    } else {
        SettingsTextButton(
            { dispatcher.dispatch(NavigateTo(Route.CreateOrEditPreReqs(PreReqsDestination.PreReqsForCreation))) },
            "Choose NFT"
        )
    }
}

/**
 * Both readers return the current value; a call made inside derivedStateOf registers the read so
 * the derived value updates.
 */
fun readState(state: State<NftSettingsUiModel?>): NftSettingsUiModel? = state.value

fun readStateValue(state: State<NftSettingsUiModel?>): NftSettingsUiModel? = state.value

/** Empties the full-screen path, as UpdatePostAction does after a publish. */
private object CloseFullScreen : Action {
    /**
     * Replaces the back stack inside the authorized navigation part of the state with an empty
     * list, through the lens setter, and leaves the rest of the state as it was.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState = AppState.navigation.backStack.set(state, emptyList())
}
