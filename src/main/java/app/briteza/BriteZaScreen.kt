/*
 * Builds a "Create" picker in Compose: a header row with a close button, then option rows that
 * each dispatch an action through the dispatcher read from the composition local. The view model's
 * two LiveData flags decide whether the NFT and Mystery Box rows appear. OptionCard draws each
 * tappable row, and Divider separates the rows. BriteZaContent is a ColumnScope extension, so it
 * must be called inside a Column, which stacks the header and the rows.
 */
package app.briteza

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welnenia.R
import com.welnenia.ui.briteZa.BriteZaViewModel
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.HorizontalSpacer
import app.createModule.preview.ModuleType
import app.state2.ClearSelectionAction
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.state2.PickModule
import widgets.AppDivider

/**
 * Puts AppDivider inside a box with 16dp horizontal padding, so the line lines up with
 * OptionCard's 16dp inner padding.
 */
@Composable
fun Divider() {
    Box(modifier = Modifier.padding(horizontal = 16.dp)) {
        AppDivider()
    }
}

@Composable
fun ColumnScope.BriteZaContent(viewmodel: BriteZaViewModel = viewModel()) {
    val dispatcher = LocalDispatcher.current
    // With a starting value of false, both flags read false until the LiveData emits, so the NFT
    // and Mystery Box rows stay hidden until then.
    val nftFlag by viewmodel.nftFlag.observeAsState(false)
    val boxFlag by viewmodel.boxFlag.observeAsState(false)
    Row(
        modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 4.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) takes the width left over in the row, which pushes the close button to the
        // end.
        Text(
            text = "Create",
            modifier = Modifier.weight(1f),
            style = AppTextStyles.smallPrimaryWide,
        )

        IconButton(onClick = { dispatcher.dispatch(ClearSelectionAction) }) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                tint = AppColors.colorDeepGreen
            )
        }
    }
    AppDivider()
    // The NFT row has no inset Divider before it because it sits directly under the full-width
    // header divider.
    if (nftFlag) {
        OptionCard(
            onClick = { dispatcher.dispatch(PickModule(ModuleType.Single, isNft = true)) },
            iconRes = R.drawable.nft,
            title = "NFT",
            description = "Sell a digital piece or an experience"
        )
    }

    // When nftFlag is false and boxFlag is true, this inset Divider follows the header AppDivider
    // directly, so two dividers appear one after the other.
    if (boxFlag) {
        Divider()
        OptionCard(
            onClick = { dispatcher.dispatch(PickModule(ModuleType.Single, mysteryBox = true)) },
            iconRes = R.drawable.ic_module_picker_mystery_box,
            title = "Mystery Box",
            description = "Choose several NFTs at a specific rarity"
        )
    }
    // With both flags false, Single is the first row, and it comes after the header AppDivider and
    // this inset Divider.
    Divider()
    OptionCard(
        onClick = { dispatcher.dispatch(PickModule(ModuleType.Single)) },
        iconRes = R.drawable.single,
        title = "Single",
        description = "Regular Image or video"
    )
    Divider()
    OptionCard(
        onClick = { dispatcher.dispatch(PickModule(ModuleType.BeforeAfter)) },
        iconRes = R.drawable.before_after,
        title = "Before/After",
        description = "How some magic makes a difference"
    )
    Divider()
    OptionCard(
        onClick = { dispatcher.dispatch(PickModule(ModuleType.Evolution)) },
        iconRes = R.drawable.evolution,
        title = "Evolution",
        description = "How it all came together"
    )
    Divider()
    OptionCard(
        onClick = { dispatcher.dispatch(PickModule(ModuleType.Slider)) },
        iconRes = R.drawable.gallery,
        title = "Gallery",
        description = "When you need more than one shot"
    )
}

@Composable
fun OptionCard(onClick: () -> Unit, @DrawableRes iconRes: Int, title: String, description: String) {
    // clickable comes before padding in the chain, so taps register across the whole padded row
    // and not just its content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(56.dp)
        )
        // The spacer puts a gap between the 56dp icon and the text column.
        HorizontalSpacer()
        Column() {
            Text(
                text = title,
                style = AppTextStyles.smallCaptionAccent,
            )
            Text(
                text = description,
                style = AppTextStyles.smallAccentNormal,
            )
        }
    }
}
