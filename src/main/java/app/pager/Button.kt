/*
 * Draws small rounded buttons: SmallButton builds the shared clickable container, and the two text
 * variants call it with fixed colours, one with a gradient brush fill and white text, the other
 * with a white fill, a border and green text.
 */
package app.pager

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.avatar.withBackground
import app.profile.StyledText
import app.ui.common.AppColors
import app.ui.common.Spacing
import arrow.core.Either
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun SmallButton(
    onClick: () -> Unit,
    bgColor: Either<Color, Brush>,
    borderColor: Color?,
    modifier: Modifier,
    buttonContent: @Composable BoxScope.() -> Unit,
) {
    // The same shape is used by clip and border, so the outline follows the same corners as the
    // clipped background.
    val rounded = RoundedCornerShape(Spacing.spacing16)

    // Order matters here: clipping before the background and the click handler keeps both inside
    // the rounded corners, and padding comes last so the content sits inset within the border.
    Box(
        modifier = modifier
            .heightIn(min = 32.dp)
            .clip(rounded)
            .withBackground(bgColor)
            .clickable(onClick = onClick)
            .let {
                // When borderColor is null, the modifier passes through unchanged, so no border is
                // drawn.
                if (borderColor != null) {
                    it.border(1.dp, borderColor, rounded)
                } else {
                    it
                }
            }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) { buttonContent() }
}

@Composable
fun SmallTextButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
) {
    // The brush goes in as the Right side of the Either, and no border is drawn.
    SmallButton(
        onClick = onClick,
        bgColor = Either.Right(AppColors.gradientBrushAlt),
        borderColor = null,
        modifier = modifier,
    ) {
        StyledText(text, Color.White)
    }
}

@Composable
fun SmallColoredButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
) {
    SmallButton(
        onClick = onClick,
        borderColor = AppColors.colorGradientMid,
        bgColor = Either.Left(Color.White),
        modifier = modifier,
    ) {
        StyledText(text, AppColors.colorDeepGreen)
    }
}
