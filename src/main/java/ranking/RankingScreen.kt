/*
 * Builds the ranking screen in Compose: a header with an autoplaying asset, a pull-to-refresh lazy
 * list, and a bottom-sheet drawer for choosing the statistics period. RankingScreen owns the
 * drawer's visibility flag. It gives RankingContent a callback that sets this flag, so the list
 * can open the drawer. The drawer keeps a local draft of the period and passes it to the view
 * model's selectPeriod only when Confirm is pressed; Cancel, back and dismissal simply hide the
 * sheet. RankingContent collects the view model's flows and hands them to RankingLazyList, whose
 * returned block fills the LazyColumn.
 */
package ranking

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.imageviewer.AssetItem as AssetView
import com.welnenia.R
import com.welnenia.apiClient.models.Asset
import com.welnenia.ui.ranking.RankingViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.dialogButtons as DialogButtons
import app.ui.common.DrawerButtonConfig
import app.ui.common.FillSpacer
import app.ui.common.SpacerSmall as HeaderSpacer
import app.ui.common.LabelSpacer as InlineSpacer
import app.ui.common.Resource
import drawer.LocalDrawer
import effects.GradientOverlay
import app.ui.modifier.withContentPadding as contentPadding
import app.state2.Locals.DefaultFalseLocal as LocalAutoPlay
import androidx.compose.foundation.background as solidBackground
import app.common.trigger

/**
 * Option row in the period drawer; shows a check mark when it is the selected period.
 */
@Composable
fun PeriodOption(
    rankingStatPeriod: RankingPeriod,
    selectedPeriod: RankingPeriod?,
    onSelected: (RankingPeriod) -> Unit
) {
    // clickable comes before padding, so the whole 48 dp minimum-height row, including its
    // horizontal padding, reacts to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clickable { onSelected(rankingStatPeriod) }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is drawn in the primary colour only when this option equals the current
        // selection, otherwise in the accent colour.
        Text(
            text = rankingStatPeriod.label,
            style = AppTextStyles.smallPrimaryWeightText(
                if (selectedPeriod == rankingStatPeriod) AppColors.colorPrimary else AppColors.colorAccent
            )
        )

        FillSpacer()

        // When the selection is null, no option matches, so no check mark appears anywhere.
        if (rankingStatPeriod == selectedPeriod) {
            Image(
                painter = painterResource(R.drawable.ic_check_gradient),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}

@Composable
fun RankingHeader(asset: Asset?) {
    // The height follows from the width: a 390 dp wide screen gives a header of about 300 dp (390
    // / 1.3020834).
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.3020834f)
            .solidBackground(AppColors.colorBackground)
    ) {
        // Without an asset the box shows only the solid background colour, with the overlay and
        // title on top.
        if (asset != null) {
            // The autoplay local is set to true only for this asset view, not for the rest of the
            // screen.
            CompositionLocalProvider(LocalAutoPlay provides true) {
                AssetView(asset, null, Modifier.fillMaxSize())
            }
        }

        // Keeps the overlay below the status bar only.
        Box(
            modifier = Modifier
                .composed {
                    // composed is needed because rememberInsetsPaddingValues is a composable that
                    // reads LocalWindowInsets, which a plain modifier chain cannot call. Only the
                    // top inset is applied.
                    padding(
                        rememberInsetsPaddingValues(
                            LocalWindowInsets.current.statusBars,
                            applyStart = false,
                            applyTop = true,
                            applyEnd = false,
                            applyBottom = false
                        )
                    )
                }
                .align(Alignment.TopCenter),
            contentAlignment = Alignment.TopCenter
        ) {
            GradientOverlay(Color.Black)
        }

        // Declared last in the Box, so the cup icon and title draw above both the asset and the
        // gradient, anchored to the bottom-left corner.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .align(Alignment.BottomStart),
            verticalAlignment = Alignment.CenterVertically
        )
        {
            Image(
                painter = painterResource(R.drawable.ic_cup),
                contentDescription = null
            )
            HeaderSpacer()
            Text(
                text = "Ranking",
                style = AppTextStyles.extraLargePrimary
            )
        }
    }
}

/**
 * Ranking screen with a drawer for choosing the statistics period.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RankingScreen(
    padding: PaddingValues,
    viewModel: RankingViewModel = viewModel()
) {
    // This flag is the single source of truth for the sheet; every path that opens or closes the
    // drawer goes through it.
    var drawerVisible by remember { mutableStateOf(false) }

    // Enabled only while the drawer is open, so back closes the drawer instead of leaving the
    // screen.
    BackHandler(drawerVisible) { drawerVisible = false }

    LocalDrawer(
        drawerVisible,
        { newState ->
            when (newState) {
                ModalBottomSheetValue.Hidden -> {
                    drawerVisible = false
                    true
                }
                ModalBottomSheetValue.Expanded -> {
                    drawerVisible = true
                    true
                }
                // Returning false rejects the half-expanded state, and the flag is cleared, so the
                // sheet never rests half open. Hidden and Expanded are accepted and mirrored into
                // the flag.
                ModalBottomSheetValue.HalfExpanded -> {
                    drawerVisible = false
                    false
                }
            }
        },
        {
            // The period is null until settings have been emitted.
            val period = viewModel.settings.collectAsState().value?.period
            // Keyed on the stored period, so the draft resets whenever the view model's period
            // changes. Tapping an option changes only this draft.
            var selectedPeriod by remember(period) { mutableStateOf(period) }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .solidBackground(Color.Black)
                    .contentPadding(padding)
            ) {
                Text(
                    text = "Showing",
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 8.dp)
                        .padding(horizontal = 16.dp),
                    style = AppTextStyles.largePrimary
                )
                PeriodOption(RankingPeriod.AllTime, selectedPeriod) { selectedPeriod = it }
                PeriodOption(RankingPeriod.Days7, selectedPeriod) { selectedPeriod = it }
                PeriodOption(RankingPeriod.Hours24, selectedPeriod) { selectedPeriod = it }
                // Confirm hides the sheet first and then commits the draft, which may still be
                // null if settings never loaded. Cancel only hides the sheet and leaves the stored
                // period untouched.
                DialogButtons(
                    DrawerButtonConfig("Confirm") {
                        drawerVisible = false
                        viewModel.selectPeriod(selectedPeriod)
                    },
                    false,
                    DrawerButtonConfig("Cancel") { drawerVisible = false }
                )
            }
        }
    ) {
        // The main list receives a callback that only sets the flag; the sheet reacts to it on the
        // next recomposition.
        RankingContent(padding, { drawerVisible = true }, viewModel)
    }
}

@Composable
fun RankingContent(
    paddingValues: PaddingValues,
    requestDrawerVisible: () -> Unit,
    viewModel: RankingViewModel
) {
    // The position is collected with an initial value of 0 and passed on as a State object, not as
    // its value.
    val position = viewModel.position.collectAsState(0)
    val settings = viewModel.settings.collectAsState().value
    val headerAsset = viewModel.headerAsset.collectAsState().value
    val loadState = viewModel.loadState.collectAsState().value
    val rankings = viewModel.rankings.collectAsState().value

    // The refresh indicator shows while loadState is Resource.Empty and a rankings list already
    // exists. Pulling fires the view model's refresh trigger.
    SwipeRefresh(
        rememberSwipeRefreshState(loadState is Resource.Empty && rankings != null),
        onRefresh = { viewModel.refreshTrigger.trigger() }
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .solidBackground(Color.Black)
                .contentPadding(paddingValues)
        ) {
            // RankingLazyList returns a block that is run immediately against this LazyListScope,
            // so its items go straight into the column.
            RankingLazyList(rankings, loadState, headerAsset, position, viewModel, settings, requestDrawerVisible, 0)(this)
        }
    }
}

@Composable
fun RankingPeriodChip(
    onClick: () -> Unit,
    selected: RankingPeriod
) {
    // Because clickable comes before padding, the 16 dp padding is part of the tap target.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Showing",
            style = AppTextStyles.smallAccent,
        )

        InlineSpacer()

        // Shows the label of the period passed in by the caller; the chip itself holds no state.
        Text(
            text = selected.label,
            style = AppTextStyles.smallPrimaryWide,
        )

        InlineSpacer()

        Icon(
            painter = painterResource(R.drawable.ic_carrot),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.colorAccent
        )
    }
}
