/*
 * Shared spacing, text size and colour values, plus small spacer composables. Several names hold
 * equal values (Sm and spacing8, m and Medium, the many 16dp spacers), yet each Spacing entry is
 * its own literal, so editing one leaves its twin unchanged.
 */
package app.ui.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Spacing steps in dp.
 */
object Spacing {
    val Sm = 8.dp
    val spacing8 = 8.dp
    val spacing16 = 16.dp
    val screenHorizontal = 16.dp
    val rowInset = 16.dp
    val rowPadding = 12.dp
}

/**
 * Text sizes, on the FontSize scale.
 */
enum class TextSize(val size: TextUnit) {
    /**
     * The entries run in this order, so ordinals go from xs at 0 to l at 5; regular reuses
     * FontSize.s and Medium reuses FontSize.m.
     */
    xs(FontSize.xs.sizeSp), s(FontSize.s.sizeSp), regular(FontSize.s.sizeSp), m(FontSize.m.sizeSp), Medium(FontSize.m.sizeSp), l(FontSize.l.sizeSp);

    val fontSize: TextUnit get() = size
}

/**
 * Only another name for TextSize, so AppTextSizes.xs is the same constant as TextSize.xs.
 */
typealias AppTextSizes = TextSize

/**
 * Colours by role, from AppColors.
 */
object Palette {
    val baseColor = AppColors.colorDeepGreen
    val textSecondary = AppColors.colorGrey
    val outline = AppColors.colorLightBlue
    val surface = AppColors.colorSurface
    val highlight = AppColors.colorHighlight
}

object AppTheme {
    val accent = AppColors.colorAccent
    val background = Color.White
    val content = AppColors.colorDeepGreen
    val border = AppColors.colorLightBlue
}

/**
 * Parses a hex colour without its "#", darkened by the scrim (see AppColors2.parseHex).
 */
fun String?.parseHex(): Color = AppColors2.parseHex(this)

/**
 * Only the width is set, so inside a Column this adds no vertical gap.
 */
@Composable
fun HorizontalSpacer() = Spacer(Modifier.width(16.dp))

/**
 * Closes a row with the same 16dp gap that opens it.
 */
@Composable
fun TrailingSpacer() = Spacer(Modifier.width(16.dp))

@Composable
fun VerticalSpacer() = Spacer(Modifier.height(16.dp))

@Composable
fun SectionSpacer() = Spacer(Modifier.height(24.dp))

/**
 * size sets both axes, so this 8dp square spaces a Row and a Column alike; LabelSpacer does the
 * same at 4dp.
 */
@Composable
fun SpacerSmall() = Spacer(Modifier.size(8.dp))

@Composable
fun LabelSpacer() = Spacer(Modifier.size(4.dp))

/**
 * Takes the free space of its row or column.
 */
@Composable
fun RowScope.FillSpacer() = Spacer(Modifier.weight(1f))

/**
 * The receiver scope picks between this overload and the RowScope one, so each call takes weight
 * along its own parent's main axis.
 */
@Composable
fun ColumnScope.FillSpacer() = Spacer(Modifier.weight(1f))

object DialogDefaults {
    /**
     * Width of an alert dialog.
     */
    val container = 280.dp
}

/** The gap between the items of a screen's column. */
@Composable
fun ItemSpacer() = Spacer(Modifier.size(16.dp))

/** The gap between two buttons side by side. */
@Composable
fun ButtonSpacer() = Spacer(Modifier.size(16.dp))

/** The gap between a label and its text. */
@Composable
fun TextSpacer() = Spacer(Modifier.size(2.dp))

/** The grey of a panel or unselected control laid over a screen's own colour. */
val SurfaceColor = AppColors.colorGrey

/** Shows [content] for [value] when there is one, and nothing otherwise. */
@Composable
fun <T> OptionalContent(value: T?, content: @Composable (T) -> Unit) {
    // When value becomes null, whatever content had composed leaves the composition.
    if (value != null) content(value)
}
