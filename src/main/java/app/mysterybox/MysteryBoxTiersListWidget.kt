/*
 * Renders a screen for splitting a mystery box's odds across its tiers, and keeps a local list of
 * tier/probability pairs in step with per-tier probability flows held by the view model. An edit
 * goes from a pair's callback into its tier's flow. A collector launched for each tier then writes
 * every emission back into the list at that tier's index. The running sum and the leftover share
 * (one minus the sum) are derived from that list and drive the Create button, the proportional
 * summary bar and the Total row. A LiveData flag from the view model gates Add Tier, and a reveal
 * date/time section appears only when the draft holds mystery box settings.
 */
package app.mysterybox

import app.ui.modifier.withOptionalClick
import widgets.AppDivider
import arrow.core.Either
import app.avatar.withBackground
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.runtime.livedata.observeAsState
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.gift.settings.DateTimeFields
import app.state2.DatePickerLens
import app.state2.TimePickerLens
import org.threeten.bp.LocalDateTime
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.AppTextStyles
import app.ui.common.VerticalSpacer as ContentSpacer
import app.ui.common.FillSpacer
import app.ui.common.SectionSpacer
import app.ui.toolbar.TopBar
import app.ui.toolbar.TopBarClickableCaption as TopBarButton
import com.welnenia.R
import com.welnenia.ui.mysteryBoxTiersList.MysteryBoxTiersListViewModel
import com.google.accompanist.insets.navigationBarsWithImePadding
import com.google.accompanist.insets.statusBarsPadding
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.collect

@Composable
fun MysteryBoxTiersListWidget(model: MysteryBoxTiersListViewModel = viewModel()) {
    val formatter = rememberPercentFormat()
    val dispatcher = LocalDispatcher.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsWithImePadding()
    ) {
        // The LiveData is observed as state and stays null until its first value, which is why
        // every later use reaches tiersState through a safe call.
        val tiersState = model.tiersState.observeAsState().value
        var probabilities by remember { mutableStateOf<PersistentList<MysteryBoxListsCombo>?>(null) }

        // Keyed on the tiers list, so a new list cancels the old per-tier collectors launched
        // below and rebuilds the pairs from scratch; tiers and probabilities are matched by
        // position, so probabilities needs at least as many entries as there are tiers.
        LaunchedEffect(tiersState?.tiers) {
            // Each pair starts with its flow's current value, and its callback writes straight
            // into that flow, so an edit reaches this list only through the collectors below.
            probabilities = persistentListOf<MysteryBoxListsCombo>().builder().apply {
                tiersState?.tiers?.forEachIndexed { index, tier ->
                    val tierProbability = tiersState!!.probabilities[index]
                    add(
                        MysteryBoxListsCombo(tier, tierProbability.value) { changedProbability ->
                            tierProbability.value = changedProbability
                        }
                    )
                }
            }.build()

            // One coroutine per tier, launched in the effect's scope so a change of tiers cancels
            // them all together.
            tiersState?.tiers?.forEachIndexed { index, _ ->
                launch {
                    tiersState!!.probabilities[index].collect {
                        probabilities?.let { list ->
                            val tempList = list.builder()
                            val element = tempList[index]
                            // The element is replaced rather than changed in place, so the built
                            // list is a new instance and the state write triggers recomposition;
                            // for example, an emission of 0.3 for index 1 yields a list whose
                            // second pair holds 0.3 with the same tier and callback.
                            tempList[index] = MysteryBoxListsCombo(
                                tier = element.tier,
                                probability = it,
                                changeProbability = element.changeProbability
                            )
                            probabilities = tempList.build()
                        }
                    }
                }
            }
        }

        // Adds every pair's probability and gives 0 while the list is still null; for example, 0.5
        // and 0.25 sum to 0.75, leaving 0.25, and an over-assigned total such as 1.2 makes the
        // leftover negative (-0.2).
        val assignedProbabilitiesSum by derivedStateOf {
            var sum = 0f
            probabilities?.forEach { sum += it.probability }
            sum
        }
        val leftoverPercent = derivedStateOf {
            (1.0f - assignedProbabilitiesSum)
        }.value

        CreateTierButton(
            model = model,
            probabilities = probabilities,
            leftoverPercent = leftoverPercent
        )

        TiersSummary(
            selectedTiers = probabilities,
            leftoverPercent = leftoverPercent
        )

        ContentSpacer()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            Text(
                text = "Total",
                style = AppTextStyles.body
            )
            FillSpacer()
            // For example, a sum of 0.75 shows as "75.00%"; the grey colour needs a float sum of
            // exactly 1f, so a near miss such as 0.9999999 still shows in the accent colour.
            Text(
                text = formatter.format(assignedProbabilitiesSum),
                style = AppTextStyles.bodyWithColor(
                    if (assignedProbabilitiesSum == 1f) {
                        AppColors.colorGrey
                    } else {
                        AppColors.colorAccent
                    }
                )
            )
        }

        // The big reveal, when the box's prizes are drawn: the lottery needs its date and time.
        val box = model.store.states.collectAsState().value.draftsState.moduleEditionState?.nftSettings?.mysteryBoxSettings
        if (box != null) {
            SectionSpacer()
            Text("Reveal", Modifier.padding(horizontal = 16.dp), style = AppTextStyles.body)
            // The initial date and time are captured once by remember, so recomposition keeps
            // passing the same LocalDateTime.
            DateTimeFields(box, remember { LocalDateTime.now() }, DatePickerLens.MysteryBox, TimePickerLens.MysteryBox, true, Modifier.padding(16.dp))
        }

        SectionSpacer()
        AppDivider(AppColors.colorDivider)

        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // editionsCount is null until tiersState has loaded, and a null probabilities list
            // renders no rows.
            val editionsCount = tiersState?.editionsCount
            val tiers = probabilities ?: emptyList()
            items(tiers.size) { index ->
                TierItemsContent(tiers, editionsCount, leftoverPercent, formatter, dispatcher)(this, index)
            }
        }

        AppDivider(AppColors.colorDivider)
        SectionSpacer()

        // Defaults to false until the LiveData emits, so the button starts disabled.
        val canAddTier by model.tiersSummary.observeAsState(false)

        // While disabled, the click modifier receives null and the background switches from the
        // gradient (Right) to the divider colour (Left); an enabled tap dispatches a
        // MysteryBoxStateReducer.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .height(48.dp)
                .clip(AppShapes.buttonShape)
                .withBackground(
                    if (canAddTier) {
                        Either.Right(AppColors.gradientPrimary)
                    } else {
                        Either.Left(AppColors.colorDivider)
                    }
                )
                .withOptionalClick(
                    if (canAddTier) {
                        { dispatcher.dispatch(MysteryBoxStateReducer()) }
                    } else {
                        null
                    }
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and the label share this colour, so both dim together.
            val contentColor = if (canAddTier) {
                Color.White
            } else {
                AppColors.colorDisabled
            }

            Icon(
                painterResource(R.drawable.ic_plus),
                null,
                modifier = Modifier.size(24.dp),
                tint = contentColor,
            )

            Text(
                text = "Add Tier",
                style = AppTextStyles.bodyWithColor(contentColor)
            )
        }
    }
}

/**
 * Top bar whose Create action is enabled only when the odds are fully assigned and every tier
 * carrying odds is available.
 */
@Composable
fun CreateTierButton(
    model: MysteryBoxTiersListViewModel,
    probabilities: List<MysteryBoxListsCombo>?,
    leftoverPercent: Float
) {
    val dispatcher = LocalDispatcher.current

    val isCreateButtonEnabled = derivedStateOf {
        // Rounding to four places tolerates float drift; for example, a leftover of 0.00004 rounds
        // to 0.0000 and passes, while 0.00005 rounds HALF_UP to 0.0001 and fails, as does any
        // negative leftover.
        if (leftoverPercent.toBigDecimal().setScale(4, RoundingMode.HALF_UP).signum() == 0) {
            // A null or empty list keeps the button disabled, and tiers with zero probability are
            // exempt from the availability check.
            !probabilities.isNullOrEmpty() && probabilities.all { it.probability == 0f || it.tier.available }
        } else {
            false
        }
    }

    TopBar(
        MysteryBoxComposables.tiersComposable,
        {
            Box {
                TopBarButton(
                    "Create",
                    Alignment.CenterEnd,
                    AppColors.colorPrimary,
                    isCreateButtonEnabled.value,
                    LoadProbabilitiesAction(dispatcher, probabilities)
                )
            }
        },
        MysteryBoxComposables.headerComposable
    )
}

// Horizontal bar split into one segment per tier, sized by its probability.
@Composable
fun TiersSummary(
    selectedTiers: List<MysteryBoxListsCombo>?,
    leftoverPercent: Float
) {
    // The IntrinsicSize.Min height gives the row a definite height, so the separators'
    // fillMaxHeight can match the tallest segment label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = 16.dp)
            .clip(AppShapes.barShape)
    ) {
        // Only positive probabilities get a segment, since Compose rejects a weight of zero; for
        // example, 0.5 and 0.25 with a leftover of 0.25 split the shared width 2:1:1.
        selectedTiers?.forEachIndexed { index, (tier, probability) ->
            if (probability > 0f) {
                // The segment colour comes from the first asset's rawDominantColor, converted with
                // toInt to an ARGB Int, with a default when any link in that chain is null.
                Text(
                    text = tier.title.tierDisplayName(index),
                    modifier = Modifier
                        .weight(probability)
                        .background(tier.moduleState?.assets?.firstOrNull()?.rawDominantColor?.let { Color(it.toInt()) } ?: AppColors.colorTierDefault)
                        .padding(8.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTextStyles.caption
                )
                // The check uses the index in the full list, so a positive segment followed only
                // by zero-probability tiers still gets a separator after it.
                if (index != selectedTiers.size - 1) {
                    Text(
                        text = "",
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp)
                            .padding(8.dp),
                        style = AppTextStyles.caption
                    )
                }
            }
        }
        // The unassigned share is drawn as a blank segment with no background, and it is skipped
        // when the leftover is zero or negative.
        if (leftoverPercent > 0f) {
            Text(
                text = "",
                modifier = Modifier
                    .weight(leftoverPercent)
                    .padding(8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTextStyles.caption
            )
        }
    }
}

/**
 * A null or blank title falls back to a 1-based label; for example, index 0 with the title "  "
 * gives "Tier 1".
 */
fun String?.tierDisplayName(index: Int): String {
    return this?.takeUnless { it.isBlank() } ?: "Tier ${index + 1}"
}

@Composable
fun rememberPercentFormat(): DecimalFormat {
    // Remembered so one formatter lives across recompositions; the percent pattern multiplies by
    // 100 and keeps two decimals, so 0.25 formats as "25.00%".
    return remember {
        DecimalFormat("0.00%").apply { roundingMode = RoundingMode.HALF_UP }
    }
}
