/*
 * Renders a horizontally scrolling row of bordered chips for an NFT screen. NftTagList builds its
 * tag values from the UI model and the purchase-check response, drops the nulls and maps each
 * value to a chip composable. All of those chips share TagChip for shape, border, icon and label.
 * The spacers around the row depend on whether any tag remains.
 */
package app.cynolor

import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welnenia.R
import com.welnenia.apiClient.models.CheckNFTPurchaseResponsePublic
import app.format.rememberPercentageFormat
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.ChipShape
import app.ui.common.IconInput
import app.ui.common.ImageInput
import app.ui.common.LensBase
import app.ui.common.Resource
import app.ui.common.SectionSpacer as SectionSpacing
import app.ui.common.SectionSpacer as Spacing24
import app.ui.common.LabelSpacer as Spacing4
import app.ui.common.SpacerSmall as Spacing8
import app.ui.common.drawIcon
import app.ui.modifier.withOptionalClick

@Composable
fun MysteryBoxTag(mysteryBoxPrizeTagInfo: MysteryBoxPrizeTag.PrizeTagInfo) {
    TagChip(
        label = buildAnnotatedString {
            append(rememberPercentageFormat().format(mysteryBoxPrizeTagInfo.probability))
            // The suffix needs both counts non-null and above zero, and only the suffix is pushed
            // to normal weight; with tierEditions 3 and totalEditions 100 it reads " · 3 out of
            // 100", while a zero or null count leaves just the percentage.
            if (mysteryBoxPrizeTagInfo.tierEditions != null && mysteryBoxPrizeTagInfo.tierEditions > 0 && mysteryBoxPrizeTagInfo.totalEditions != null && mysteryBoxPrizeTagInfo.totalEditions > 0) {
                pushStyle(SpanStyle(fontWeight = FontWeight.Normal))
                append(" · ")
                append(mysteryBoxPrizeTagInfo.tierEditions.toString())
                append(" out of ")
                append(mysteryBoxPrizeTagInfo.totalEditions.toString())
                pop()
            }
        },
        drawableInput = ImageInput(imageResId = R.drawable.ic_mystery_box_gradient)
    )
}

/**
 * The only chip here given a click handler; the others leave onClick null.
 */
@Composable
fun OwnedTag(onOwnedTagClick: () -> Unit) {
    TagChip(
        label = AnnotatedString("Owned"),
        drawableInput = ImageInput(imageResId = R.drawable.ic_white_checkbox_in_green_circle),
        onClick = onOwnedTagClick
    )
}

@Composable
fun NftUnlockedTag() {
    TagChip(
        label = AnnotatedString("NFT Unlocked"),
        drawableInput = ImageInput(imageResId = R.drawable.ic_checked_nft_details_tag)
    )
}

@Composable
fun GiftTag() {
    TagChip(
        label = AnnotatedString("Gift"),
        drawableInput = IconInput(
            iconResId = R.drawable.ic_gift,
            tint = AppColors.colorGrey
        )
    )
}

@Composable
fun QrCodeProtectedTag() {
    TagChip(
        label = AnnotatedString("QR Code Protected"),
        drawableInput = IconInput(
            iconResId = R.drawable.ic_qr_code,
            tint = AppColors.colorGrey
        )
    )
}

@Composable
fun EarlyAccessTag() {
    TagChip(
        label = AnnotatedString("Early access unlocked"),
        drawableInput = ImageInput(imageResId = R.drawable.ic_flash)
    )
}

@Composable
fun NftTagList(
    uiModel: CynoLorUiModel?,
    response: Resource<CheckNFTPurchaseResponsePublic>,
    onOwnedTagClick: () -> Unit
) {

    // Recomputed only when uiModel or response changes; listOfNotNull drops every entry whose
    // condition failed or whose factory gave null.
    val nftTagInfos = remember(uiModel, response) {
        // List order is chip order. With isError true and a fetched response, the Hidden, Loading,
        // Unavailable and SoldOut entries all appear; with any other response state Loading is
        // left out.
        listOfNotNull(
            uiModel?.unlockState,
            valueIf(OwnedTagVisibleCheck(uiModel), ProvideNftTag),
            valueIf(IsCollectingCheck(uiModel), DefaultStateProvider),
            valueIf(
                { uiModel?.isError == true },
                { if (response is Resource.Fetched) MysteryBoxPrizeTag.Loading else null }
            ),
            valueIf({ uiModel?.isError == true }, { MysteryBoxPrizeTag.Unavailable }),
            valueIf({ uiModel?.isError == true }, { MysteryBoxPrizeTag.SoldOut }),
        )
    }

    // Spacing24 and SectionSpacing are both SectionSpacer, so an empty list leaves one section
    // gap, where a non-empty list has one above and one below the row.
    if (nftTagInfos.isNotEmpty()) {
        SectionSpacing()
        Row(modifier = Modifier.fillMaxWidth(1f).horizontalScroll(rememberScrollState())) {
            // Spacing8 precedes the first chip and Spacing4 each later one; a one-item list gets
            // Spacing8 on both sides because index 0 is also lastIndex.
            nftTagInfos.forEachIndexed { index, tagInfo ->
                if (index == 0) Spacing8() else Spacing4()
                // Each tag value maps to one fixed chip; a value matching no branch draws nothing
                // yet still gets its leading spacer.
                when (tagInfo) {
                    MysteryBoxPrizeTag.Hidden -> OwnedTag(onOwnedTagClick)
                    MysteryBoxPrizeTag.Loading -> QrCodeProtectedTag()
                    MysteryBoxPrizeTag.Unavailable -> NftUnlockedTag()
                    MysteryBoxPrizeTag.Available -> EarlyAccessTag()
                    MysteryBoxPrizeTag.SoldOut -> GiftTag()
                    is MysteryBoxPrizeTag.PrizeTagInfo -> MysteryBoxTag(mysteryBoxPrizeTagInfo = tagInfo)
                    else -> {}
                }
                if (index == nftTagInfos.lastIndex) Spacing8()
            }
        }
        SectionSpacing()
    } else {
        Spacing24()
    }
}

/**
 * Clip precedes the optional click modifier so anything it adds stays within ChipShape, and border
 * precedes padding so the 8dp padding sits inside the border.
 */
@Composable
fun TagChip(
    label: AnnotatedString,
    drawableInput: LensBase,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .clip(ChipShape)
            .withOptionalClick(onClick)
            .border(1.dp, AppColors.colorBorder, ChipShape)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is fixed at 16dp for every drawableInput.
        drawIcon(
            drawableInput = drawableInput,
            modifier = Modifier.size(16.dp)
        )

        Spacing4()

        Text(
            text = label,
            style = AppTextStyles.smallAccentWide,
        )
    }
}

// Builds the value only when the condition holds.
fun <T> valueIf(condition: () -> Boolean, factory: () -> T): T? = if (condition()) factory() else null
